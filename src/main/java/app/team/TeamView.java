package app.team;

import app.mvp.MvpView;

import com.application.hunting.team.TeamNavigationTabs;

/**
 * Operations the team screen offers its presenter for drawing and refreshing team navigation.
 */
public interface TeamView extends MvpView {
    void refreshCurrentTeam();

    void showTeamNavigation(int teamId, TeamNavigationTabs selectedTab);

    void updateTeamNavigation(int teamId, TeamNavigationTabs selectedTab);
}
