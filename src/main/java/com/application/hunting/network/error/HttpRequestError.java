/*
 * Stores the URL, status code and millisecond timestamp of a failed HTTP request to the server in
 * Serializable form. The shorter constructors take the time from the current clock, and the
 * Response-based one reads URL and status from that response.
 */
package com.application.hunting.network.error;

import com.application.hunting.utils.EHDateUtils;

import java.io.Serializable;

import org.joda.time.DateTime;

import retrofit.client.Response;

/**
 * This class contains information about a failure in HTTP request to the server
 */
public class HttpRequestError implements Serializable {

    public int statusCode;
    public String url;
    public Long time;

    public HttpRequestError(Response response) {
        // Both values are read from the response right away; only the URL string and status are
        // stored, not the response.
        this(response.getUrl(), response.getStatus());
    }

    public HttpRequestError(String url, int statusCode) {
        this(DateTime.now().getMillis(), url, statusCode);
    }

    public HttpRequestError(Long time, String url, int statusCode) {
        this.time = time;
        this.url = url;
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        String time = EHDateUtils.d(this.time);
        String result = String.format("Time: %s, URL: %s, Status code: %s", time, url, statusCode);
        return result;
    }

}
