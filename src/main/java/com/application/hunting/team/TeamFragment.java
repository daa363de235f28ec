package com.application.hunting.team;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.AppPreferences;
import app.hunting.map.BaseFragment;
import app.notification.fcm.UnreadCounters;
import app.team.TeamPagerAdapter;
import app.team.TeamPresenter;
import app.team.TeamSpinnerListener;
import app.team.TeamView;
import app.utils.AppUtils;

import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.network.model.Login$Response;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import app.image.util.ShareUtils;

/**
 * Team page overall fragment.
 */
public class TeamFragment extends BaseFragment implements TeamView {

    @BindView(R.id.team_spinner) public Spinner teamSpinner;
    @BindView(R.id.team_menu_tab_layout) public TabLayout teamMenuTabLayout;
    @BindView(R.id.calendar_tab_badge) public TextView calendarTabBadge;
    @BindView(R.id.team_view_pager) public ViewPager teamViewPager;

    public Unbinder unbinder;

    public TeamPresenter presenter;
    public TeamPagerAdapter pagerAdapter;

    public TabPageChangeListener pageChangeListener = new TabPageChangeListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team, container, false);
    }

    @Override
    public void onDestroy() {
        // Requires onViewCreated to have run, since the unbinder and presenter are created there.
        // Calling unbind a second time throws.
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
        presenter.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The same check runs in setUserVisibleHint, because the hint can change before or after
        // the view exists.
        if (getUserVisibleHint()) {
            setToolbarVisible(false);
        }

        presenter = new TeamPresenter();
        // The view is assigned before onStart, so presenter callbacks such as showTeamNavigation
        // reach this fragment.
        presenter.view = this;
        presenter.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            setToolbarVisible(false);
        }
    }

    @Override
    public void showTeamNavigation(int curTeamId, TeamNavigationTabs selectedTab) {
        List<Login$Response.Team> userTeams = presenter.teams;

        // Find the position of the current team in the spinner.
        int selectedTeamIndex = 0;
        for (Login$Response.Team team : userTeams) {
            if (team.getId() == curTeamId) {
                selectedTeamIndex = userTeams.indexOf(team);
                break;
            }
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_custom_item, ShareUtils.getTeamNames(userTeams));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        teamSpinner.setAdapter(arrayAdapter);
        // The selection is set before the listener is attached below.
        teamSpinner.setSelection(selectedTeamIndex, false);

        // Navigation between teams is only possible with more than one team.
        if (userTeams.size() < 2) {
            teamSpinner.setEnabled(false);
            teamSpinner.setClickable(false);
        }

        teamSpinner.setOnItemSelectedListener(new TeamSpinnerListener(this));

        pagerAdapter = new TeamPagerAdapter(getFragmentManager(), curTeamId);

        // Set team page content
        teamViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        teamViewPager.setOffscreenPageLimit(1);
        selectTab(selectedTab);
        // setupWithViewPager creates the tabs, so refreshTabIcons must run after it, or there are
        // no tabs to decorate.
        teamMenuTabLayout.setupWithViewPager(teamViewPager);
        refreshTabIcons();
        refreshCurrentTeam();
    }

    @Override
    public void showError(String message) {
        showSnackbar(message, true);
    }

    @Override
    public void updateTeamNavigation(int curTeamId, TeamNavigationTabs selectedTab) {
        // Disable adapter while updating fragments
        pagerAdapter.enabled = false;

        // Set selected tab before recreating actual fragments.
        selectTab(selectedTab);

        // Enable adapter again, so it will recreate all fragments in the next step.
        pagerAdapter.enabled = true;

        // Notify the adapter, so all fragments will be reloaded.
        pagerAdapter.notifyDataSetChanged();

        refreshTabIcons();
        refreshCurrentTeam();
    }

    /**
     * The listener is taken out before setCurrentItem, so this programmatic change is not
     * delivered to it and does not overwrite the saved tab preference.
     */
    public final void selectTab(TeamNavigationTabs tab) {
        teamViewPager.removeOnPageChangeListener(pageChangeListener);
        teamViewPager.setCurrentItem(tab.getPosition());
        teamViewPager.addOnPageChangeListener(pageChangeListener);
    }

    // Refresh icon with corresponding padding and not locked state
    public final void refreshTabIcons() {
        // Returns without effect when the fragment is detached and has no context.
        if (getContext() == null) {
            return;
        }

        int iconSize = getResources().getDimensionPixelSize(R.dimen.m_icon_size);
        for (int i = 0; i < teamMenuTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = teamMenuTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            TeamNavigationTabs navigationTab = TeamNavigationTabs.fromPosition(i);
            boolean isTabActive = presenter.isTabAvailable(navigationTab);

            Drawable tabIcon = AppUtils.getTintedDrawable(getContext(), navigationTab.getTabIconResId(), R.color.feed_tab_foreground_selector, PorterDuff.Mode.SRC_IN);
            int tabPadding = navigationTab.getTabIconPadding();
            // The inset is applied only for tabs that declare a nonzero padding.
            if (tabPadding != 0) {
                tabIcon = new InsetDrawable(tabIcon, tabPadding);
            }
            tabIcon = AppUtils.resizeDrawable(tabIcon, -1, iconSize);

            // Unavailable tabs show an access warning when clicked.
            View customTabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_team_navigation_tab, null);
            // -1 is MATCH_PARENT for both width and height.
            customTabView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            customTabView.setActivated(isTabActive);
            ImageView tabIconImageView = customTabView.findViewById(R.id.icon_image_view);
            tabIconImageView.setImageDrawable(tabIcon);
            // Only unavailable tabs get this listener. Available tabs keep their normal selection.
            if (!isTabActive) {
                customTabView.setOnClickListener(v -> showTabAccessDeniedWarning());
            }
            tab.setCustomView(customTabView);
        }
    }

    /**
     * Reuses a dialog already registered under the same tag instead of building a new one.
     */
    public final void showTabAccessDeniedWarning() {
        FragmentManager fm = getChildFragmentManager();

        String fragmentTag = new StringBuilder()
            .append(SimpleDialog.TAG)
            .append(":MenuTabAccessDeniedWarning")
            .toString();
        SimpleDialog answerDialog = (SimpleDialog) fm.findFragmentByTag(fragmentTag);
        if (answerDialog == null) {
            answerDialog = SimpleDialog
                .newInstance(
                    textFormatter.getTranslatedString(R.string.warning_team_navigation_tab_access_denied_title),
                    textFormatter.getTranslatedString(R.string.warning_team_navigation_tab_access_denied_message)
                        .replace("%@", textFormatter.getTranslatedString(R.string.text_guest)),
                    textFormatter.getTranslatedString(R.string.ok_button), "", -1, null);
        }
        answerDialog.show(fm, fragmentTag);
    }

    @Override
    public void refreshCurrentTeam() {
        UnreadCounters unreadCounters = UnreadCounters.getInstance();
        // The badge shows the unread calendar count of the current team only.
        ShareUtils.setCountText(calendarTabBadge, unreadCounters.getCurrentTeamCalendarCount());
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageSelected(int position) {
            // Mark only available tabs as active
            for (int i = 0; i < teamMenuTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = teamMenuTabLayout.getTabAt(i);
                // Tabs are skipped until refreshTabIcons has given them a custom view.
                if (tab == null || tab.getCustomView() == null) {
                    continue;
                }

                TeamNavigationTabs navigationTab = TeamNavigationTabs.fromPosition(i);
                boolean isTabActive = presenter.isTabAvailable(navigationTab);
                tab.getCustomView().setActivated(isTabActive);
            }

            // Remember the selected tab
            TeamNavigationTabs selected = TeamNavigationTabs.fromPosition(position);
            // Stored as the enum name, so TeamNavigationTabs.fromString can read it back. Renaming
            // a constant makes old stored values fall back to FEED.
            AppPreferences.sharedPreferences.edit().putString("teamNavigationTabPref", selected.name()).apply();
        }
    }
}
