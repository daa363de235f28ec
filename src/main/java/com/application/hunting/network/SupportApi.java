/*
 * Declares two asynchronous Retrofit calls for support: submitting a ticket body and uploading a
 * file under a given name.
 */
package com.application.hunting.network;

import app.hunting.payload.TicketRequest;
import app.hunting.payload.support.AuthResponse;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface SupportApi {

    @POST("/api/v2/tickets")
    void sendTicket(@Body TicketRequest ticketRequest, Callback<Response> callback);

    /**
     * The filename travels as a query value, while the TypedFile itself is the raw request body.
     */
    @POST("/api/v2/uploads")
    void uploadFile(@Query("filename") String result, @Body TypedFile image, Callback<AuthResponse> callback);

}
