/*
 * Builds the team screen's pages, one per value of TeamNavigationTabs. The page for a position is
 * chosen by the ordinal of the tab at that position. A disabled adapter, or an ordinal not handled
 * here, yields an empty Fragment.
 */
package app.team;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.hunting.map.BaseFragment;
import app.team.feed.TeamFeedFragment;

import com.application.hunting.team.TeamNavigationTabs;
import com.application.hunting.team.calendar.CalendarFragment;
import com.application.hunting.team.guest_codes.GuestCodesFragment;
import com.application.hunting.team.members.TeamMembersFragment;
import com.application.hunting.team.reports.HuntingReportListFragment;

public class TeamPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * While false, every page is built as an empty Fragment.
     */
    public boolean enabled = true;

    public TeamPagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public int getCount() {
        return TeamNavigationTabs.values().length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        if (!enabled) return new Fragment();
        switch (TeamNavigationTabs.fromPosition(position).ordinal()) {
            case 0:
                BaseFragment fragment = new TeamFeedFragment();
                // Only the feed page has its arguments set up before it is returned.
                fragment.ensureArguments();
                return fragment;
            case 1:
                return new TeamMembersFragment();
            case 2:
                return new GuestCodesFragment();
            case 3:
                return new HuntingReportListFragment();
            case 4:
                return new CalendarFragment();
        }
        return new Fragment();
    }
}
