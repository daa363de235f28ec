/*
 * Carries the Retrofit error of a failed request in a public, mutable field.
 */
package api.events.users;

import retrofit.RetrofitError;

public class UsersErrorEvent {
    public RetrofitError error;

    public UsersErrorEvent(RetrofitError error) {
        this.error = error;
    }
}
