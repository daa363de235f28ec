/*
 * Presenter for the team screen: it holds the user's premium teams, sorted, and chooses which
 * navigation tab to open. The saved tab is read from preferences and replaced by the default when
 * it is hidden for the current role. A team switch in flight is held in switchCallback, and
 * counter events refresh the shown team.
 */
package app.team;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.notification.fcm.UnreadCounters;
import app.mvp.MvpPresenterBase;
import app.mvp.MvpPresenter;
import app.image.util.ShareUtils;

import com.application.hunting.network.model.Login;
import com.application.hunting.team.TeamNavigationTabs;

import java.util.ArrayList;

public class TeamPresenter extends MvpPresenterBase<TeamView> implements MvpPresenter<TeamView> {
    public ArrayList<Login.Response.Team> teams;

    /**
     * Set by TeamSpinnerListener for a team switch; onStop cancels it and clears it.
     */
    public ApiRequests.EmptyListener<Login.Response.Team> switchCallback;

    public TeamPresenter() {
        this.teams = ShareUtils.getPremiumTeams();
        ShareUtils.sortTeams(this.teams);
        // The event bus is registered when the presenter is created and unregistered in onStop.
        registerEventBus();
    }

    @Override
    public void onStart() {
        if (isViewAttached()) {
            int teamId = AppPreferences.getCurrentTeamId();
            TeamNavigationTabs selectedTab = getSavedTabs();
            view.showTeamNavigation(teamId, selectedTab);
        }
    }

    /**
     * An unavailable saved tab is replaced by the default, and the default is written back to the
     * preference, so later reads get it directly.
     */
    public final TeamNavigationTabs getSavedTabs() {
        TeamNavigationTabs tab = TeamNavigationTabs.fromString(AppPreferences.prefs.getString("teamNavigationTabPref", null));
        if (!isTabAvailable(tab)) {
            tab = TeamNavigationTabs.getDefault();
            AppPreferences.prefs.edit().putString("teamNavigationTabPref", tab.name()).apply();
        }
        return tab;
    }

    public boolean isTabAvailable(TeamNavigationTabs tab) {
        // the third and fourth tabs are hidden for guests
        int ordinal = tab.ordinal();
        // For example, a guest with ordinal 2 gives !(true) || !true = false; any other ordinal,
        // or a non-guest, gives true.
        return !(ordinal == 2 || ordinal == 3) || !AppPreferences.hasGuestRole();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        if (switchCallback != null) {
            switchCallback.cancelled = true;
            switchCallback = null;
        }
    }

    @Override
    public void detachView() {
        // Loading is hidden before the view is cleared, since clearing it first would leave
        // nothing to hide it on.
        hideLoadingIfAttached();
        view = null;
    }

    /*
      Event Bus Observers
   */

    public void onEventMainThread(UnreadCounters.CounterEvent payload) {
        if (!isViewAttached()) return;
        view.refreshCurrentTeam();
    }
}
