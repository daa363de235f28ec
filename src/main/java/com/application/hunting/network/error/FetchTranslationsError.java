/*
 * Records a failed translation download as a Serializable snapshot: the Retrofit error kind and
 * message, the response's URL, status and reason when a response exists, and the time of the
 * failure. remindTime starts equal to that time and can be moved through setRemindTime.
 * shouldRemind reports true once that moment is positive and already past. toString formats the
 * snapshot for logs.
 */
package com.application.hunting.network.error;

import com.application.hunting.utils.EHDateUtils;

import app.util.CommonUtils;

import java.io.Serializable;

import org.joda.time.DateTime;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class contains information about an error in fetching translations
 */
public class FetchTranslationsError implements Serializable {

    public RetrofitError.Kind errorKind;
    public String errorMessage;

    public String responseUrl;
    public int statusCode;
    public String statusReason;

    /**
     * Milliseconds since the epoch; the RetrofitError constructor takes it from Joda's
     * DateTime.now().
     */
    public Long time;

    /**
     * We should remind of this error by this date
     */
    public Long remindTime;

    public FetchTranslationsError(Long time, RetrofitError.Kind errorKind, String errorMessage, Response response) {
        this.time = time;
        this.errorKind = errorKind;
        this.errorMessage = errorMessage;

        // A failure can arrive without a response; then url and reason stay null and statusCode
        // stays 0.
        if (response != null) {
            this.responseUrl = response.getUrl();
            this.statusCode = response.getStatus();
            this.statusReason = response.getReason();
        }

        // Because remindTime starts at the failure time, shouldRemind is true on any later check
        // until setRemindTime moves it.
        this.remindTime = time;
    }

    public FetchTranslationsError(RetrofitError error) {
        this(DateTime.now().getMillis(), error.getKind(), error.getMessage(), error.getResponse());
    }

    public Long getTime() {
        return time;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResponseUrl() {
        return responseUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public Long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Long remindTime) {
        this.remindTime = remindTime;
    }

    public boolean shouldRemind() {
        // A remindTime of 0 or below disables reminding; remindTime 1000 with now 5000 gives true,
        // and 9000 with now 5000 gives false.
        return remindTime > 0 && remindTime < DateTime.now().getMillis();
    }

    @Override
    public String toString() {
        String time = EHDateUtils.d(this.time);
        String result = String.format("Time: %s, Kind: %s, Message: %s", time, errorKind, errorMessage);

        // A non-null responseUrl serves as the sign that a response existed, so the response
        // details are appended only then.
        if (responseUrl != null) {
            String responseInfo = String.format("Response URL: %s, Status code: %s, Status reason: %s", responseUrl, statusCode, statusReason);
            result = CommonUtils.concatThree(result, ", ", responseInfo);
        }

        return result;
    }

}
