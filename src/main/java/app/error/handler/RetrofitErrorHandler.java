/*
 * Declares a class whose only constructor takes a Retrofit error.
 */
package app.error.handler;

import retrofit.RetrofitError;

public class RetrofitErrorHandler {

    public RetrofitErrorHandler(final RetrofitError error) {}
}
