package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.hunting.EasyhuntApp;

import app.di.AppComponent;
import app.hunting.payload.UserProfile;
import app.util.CommonUtils;

/**
 * User SharedPreferences differ across different logged users.
 * If a user logs in, their corresponding instance of {@link SharedPreferences} will be used.
 */
public class UserPreferences {

    public SharedPreferences prefs;
    public String username;

    public static UserPreferences instance;

    /**
     * Synchronized so that only one instance is ever created.
     */
    public synchronized static UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    /**
     * @return an instance of {@link SharedPreferences} corresponding to a logged user
     */
    public final synchronized SharedPreferences getUserPreferences() {

        // Parses the stored user on every call.
        UserProfile loggedUser = AppPreferences.getLoggedUser();
        // With no logged user or no username, "" is used. That selects a file named with the bare
        // prefix.
        String loggedUsername = loggedUser != null && loggedUser.username != null ? loggedUser.username : "";

        // Reopens the file only when the logged username changes. Otherwise the cached instance is
        // returned. This method is synchronized.
        if (this.username == null || !this.username.equals(loggedUsername)) {
            this.username = loggedUsername;
            Context context = ((AppComponent) EasyhuntApp.getComponent()).getContext();
            // Example: username "user1" opens "EHLoggedUserPreferences_user1".
            this.prefs = context.getSharedPreferences(CommonUtils.newBuilder("EHLoggedUserPreferences_").append(this.username).toString(), Context.MODE_PRIVATE);
        }

        if (prefs == null)
            throw new RuntimeException("Field 'userPrefs' can't be initialized");

        return prefs;
    }
}
