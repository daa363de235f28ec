/*
 * Asynchronously fetches a TranslationSet from one fixed GET path.
 */
package com.application.hunting.network;

import app.hunting.payload.translation.TranslationSet;

import retrofit.Callback;
import retrofit.http.GET;

public interface TranslationApi {

    @GET("/HCIkuQ86")
    void fetchTranslations(Callback<TranslationSet> callback);

}
