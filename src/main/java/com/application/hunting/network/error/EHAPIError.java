/*
 * Wraps a failed API call as a throwable that carries an error category and an HTTP-style status
 * code, and turns both into user-facing text. The superclass message comes from the category's
 * translated message, while getErrorMessage replaces that text for two categories with other
 * translated strings. getCauseString pulls a server-supplied message out of a wrapped
 * RetrofitError body when one parses, and the two toString variants join these pieces for logging.
 */
package com.application.hunting.network.error;

import com.application.hunting.R;

import app.hunting.payload.ErrorResponse;
import app.util.CommonUtils;
import app.translation.ui.TranslationManager;

import retrofit.RetrofitError;

public class EHAPIError extends Throwable {


    /**
     * Used when no status code is known; the two-argument constructor passes it on.
     */
    public static final int GENERIC_STATUS_CODE = -1;

    public int statusCode;
    public EHAPIErrorType errorType;


    public EHAPIError(EHAPIErrorType type, Throwable cause) {
        this(type, cause, GENERIC_STATUS_CODE);
    }

    public EHAPIError(EHAPIErrorType type, Throwable cause, int statusCode) {
        // The superclass message is fixed here from type.message(), whereas getErrorMessage asks
        // for the text again on each call.
        super(type.message(), cause);
        this.statusCode = statusCode;
        this.errorType = type;
    }

    public String getCauseString(){
        Throwable cause = this.getCause();
        if (cause == null) return "";
        // For a RetrofitError the cause's own toString is never used; the text comes only from the
        // parsed response body, and a missing body or any parse failure yields an empty string.
        if (cause instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) cause;
            try {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    return errorResponse.error.errorMessage;
                }
            } catch (Exception e){
                return "";
            }
            return "";
        }
        return cause.toString();
    }

    public String getErrorMessage() {
        // Only these two categories swap in a different translated string; every other category
        // returns its own message.
        if (this.errorType == EHAPIErrorType.INTERNAL_SERVER_ERROR) {
            return TranslationManager.getInstance().getTranslatedString(R.string.error_http_request_error_title);
        } else if (this.errorType == EHAPIErrorType.NOT_HAVE_PERMISSION_ERROR) {
            return TranslationManager.getInstance().getTranslatedString(R.string.error_not_permitted_to_change_map);
        }
        return this.errorType.message();
    }

    public String getErrorTitle() {
        return this.errorType.title();
    }

    public EHAPIErrorType getErrorType() {
        return this.errorType;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public String toString() {
        return CommonUtils.newBuilder("Status Code: ")
                .append(this.getStatusCode())
                .append(" | Title: ").append(this.getErrorTitle())
                .append(" | Message: ").append(this.getErrorMessage()).toString();
    }

    public String toStringWithCause() {
        // With no cause the result ends in "| Cause: " followed by nothing, since getCauseString
        // returns an empty string then.
        return String.format("%s | Cause: %s", toString(), getCauseString());
    }

}
