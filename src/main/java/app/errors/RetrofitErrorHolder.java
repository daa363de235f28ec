/*
 * Wraps one Retrofit RetrofitError in a mutable public field set by the constructor.
 */
package app.errors;

import retrofit.RetrofitError;

public class RetrofitErrorHolder {
    public RetrofitError retrofitError;

    public  RetrofitErrorHolder(RetrofitError retrofitError) {
        this.retrofitError = retrofitError;
    }

}
