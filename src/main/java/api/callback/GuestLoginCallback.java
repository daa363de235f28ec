/*
 * Completes a login made with a guest code. On success it stores the login through the owner,
 * saves the guest code and guest details as JSON in preferences and updates the unread message
 * counters. It then tells the listener and posts a LoginEvent with the current login state. The
 * login state is read only after storeLogin and the preference writes have run. Failures go to the
 * owner's failure handler with the flag false.
 */
package api.callback;

import com.application.hunting.events.login.LoginWithGuestCodeEvent$LogIn;
import com.application.hunting.network.model.Login;

import app.core.AppPreferences;
import app.hunting.payload.guest.UserDetails;
import app.hunting.core.events.login.LoginEvent;
import app.notification.fcm.UnreadCounters;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GuestLoginCallback implements Callback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener;
    public final String guestCode;
    public final UserDetails guestInfo;

    public GuestLoginCallback(ApiRequests owner, ApiRequests.Listener listener, String guestCode, UserDetails guestInfo) {
        this.owner = owner;
        this.listener = listener;
        this.guestCode = guestCode;
        this.guestInfo = guestInfo;
    }

    @Override
    public void failure(RetrofitError error) {
        error.toString();
        owner.handleFailure(listener, error, false);
    }

    @Override
    public void success(Object o, Response response) {
        Login.Response login = (Login.Response) o;
        response.getStatus();

        // A cancelled request leaves the stored login, the preferences, the counters and the
        // listener untouched, and no event is posted.
        if (!ApiRequests.isCancelled(owner, listener)) {
            String lastLogin = login.username;
            ApiRequests.storeLogin(owner, 2, lastLogin, "", login, response);

            // Save the guest login parameters as JSON
            LoginWithGuestCodeEvent$LogIn loginAction = new LoginWithGuestCodeEvent$LogIn(guestCode, guestInfo.email, guestInfo.firstName, guestInfo.lastName);
            // The JSON holds the guest code plus the guest's email, first name and last name,
            // taken from the details given at construction.
            String json = new Gson().toJson(loginAction);
            AppPreferences.prefs.edit().putString("loginWithGuestCodePref", json).apply();

            // The counters come straight from the msgcounters field of the login reply.
            UnreadCounters.getInstance(false).setCounters(login.msgcounters);

            if (listener != null) {
                listener.onSuccess(login);
            }

            // Post the login event
            owner.eventBus.post(new LoginEvent(login, AppPreferences.getLoginState()));
        }
    }
}
