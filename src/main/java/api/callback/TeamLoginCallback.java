/*
 * Applies the reply to a team switch. It saves the returned team list and looks up the requested
 * team in it. If the team is found, its id, name, premium flag and roles go to preferences; if
 * not, those settings are cleared. It then refreshes the unread counters and gives the listener
 * the team it found, which may be null. A cancelled request changes nothing. Failures go to the
 * owner's failure handler.
 */
package api.callback;

import com.application.hunting.network.model.Login$Response;
import com.application.hunting.network.model.feed.NewMember$UserRole;

import app.core.AppPreferences;
import app.hunting.payload.LoginResult;
import app.notification.fcm.UnreadCounters;
import app.image.util.ShareUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamLoginCallback implements Callback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener;
    public final int teamId;

    public TeamLoginCallback(ApiRequests owner, ApiRequests.Listener listener, int teamId) {
        this.owner = owner;
        this.listener = listener;
        this.teamId = teamId;
    }

    @Override
    public void failure(RetrofitError error) {
        error.toString();
        owner.handleFailure(listener, error, true);
    }

    @Override
    public void success(Object o, Response response) {
        LoginResult switchLoginResult = (LoginResult) o;

        if (!ApiRequests.isCancelled(owner, listener)) {

            String lastLogin = switchLoginResult.teamName;
            AppPreferences.setTeams(switchLoginResult.teams);

            // The lookup uses the teamId given at construction against the freshly returned teams.
            Login$Response.Team team = ShareUtils.findTeamById(teamId, switchLoginResult.teams);

            if (team != null) {
                // The id stored is the one from the server's team entry.
                int teamIdServer = team.getId();
                AppPreferences.prefs.edit().putInt("teamIdPref", teamIdServer).apply();
                String name = team.getName();
                AppPreferences.prefs.edit().putString("teamNamePref", name).apply();


                // Store whether the team is a premium team
                boolean userIsEHPartiesPremium = team.isPremiumTeam();
                AppPreferences.prefs.edit().putBoolean("userIsPremiumPref", userIsEHPartiesPremium).apply();

                if (team.getRoles() != null) {
                    // The guest flag is true only when the roles list holds the exact string
                    // ROLE_GUEST.
                    boolean isGuest = team.getRoles().contains("ROLE_GUEST");
                    AppPreferences.prefs.edit().putBoolean("hasGuestRolePref", isGuest).apply();

                    // Only the first role decides the stored user role. The list must hold at
                    // least one entry, since get(0) throws on an empty list.
                    String role = (String) team.getRoles().get(0);
                    Enum localized = NewMember$UserRole.toUserRole(role);
                    AppPreferences.prefs.edit().putString("userRolePref", localized.toString()).apply();
                } else {
                    // Without a role list, both role settings are cleared, so values from an
                    // earlier team do not remain.
                    AppPreferences.clearGuestRole();
                    AppPreferences.clearUserRole();
                }
            } else {
                // The requested team is not in the reply, so the team id, name, premium flag and
                // both role settings are all removed.
                AppPreferences.prefs.edit().remove("teamIdPref").apply();
                AppPreferences.prefs.edit().remove("teamNamePref").apply();
                AppPreferences.prefs.edit().remove("userIsPremiumPref").apply();
                AppPreferences.clearGuestRole();
                AppPreferences.clearUserRole();

            }

            // Unlike the guest login, this passes true to getInstance.
            UnreadCounters.getInstance(true).setCounters(switchLoginResult.msgcounters);

            if (listener != null) {
                listener.onSuccess(team);
            }
        }
    }
}
