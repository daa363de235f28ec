/*
 * Wraps one Retrofit error in a mutable holder so it can travel as one value.
 */
package app.error.model;

import retrofit.RetrofitError;

public class RetrofitErrorHolder {
    public RetrofitError retrofitError;

    public RetrofitErrorHolder(final RetrofitError retrofitError) {
        this.retrofitError = retrofitError;
    }
}
