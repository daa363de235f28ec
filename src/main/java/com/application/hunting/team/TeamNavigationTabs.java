package com.application.hunting.team;

import com.application.hunting.R;

/**
 * Teams navigation menu tabs.
 */
public enum TeamNavigationTabs {
    /**
     * Declaration order is the pager position, since getPosition returns the ordinal. The second
     * argument is an inset in pixels on every side of the icon, and 0 means no inset.
     */
    FEED(R.drawable.tab_bar_news, 2),
    MEMBERS(R.drawable.tab_bar_group, 2),
    GUEST_CODES(R.drawable.tab_bar_temporary_user, 2),
    REPORTS(R.drawable.tab_bar_crosshair, 0), // no padding required
    CALENDAR(R.drawable.tab_bar_teams, 0); // no padding required

    // Name will be used as identifier for SharedPreference
    public String getString() {
        return name();
    }

    public int tabIconResId;
    public int tabIconPadding;

    TeamNavigationTabs(int tabIconResId, int padding) {
        this.tabIconResId = tabIconResId;
        this.tabIconPadding = padding;
    }

    /**
     * @return Default tab.
     */
    public static TeamNavigationTabs getDefault() {
        return FEED;
    }

    /**
     * Translate position in a layout to corresponding enum.
     *
     * @param position Position in a navigation layout.
     */
    public static TeamNavigationTabs fromPosition(int position) {
        for (TeamNavigationTabs tab : values()) {
            if (tab.getPosition() == position) {
                return tab;
            }
        }

        return getDefault();
    }

    /**
     * Translates string to corresponding tab enum.
     * If string does not exist anymore, default value will be returned.
     *
     * @param value String representation of tab enum.
     * @return Tab enum.
     */
    public static TeamNavigationTabs fromString(String value) {
        // A null or renamed value matches nothing and returns FEED, never null.
        for (TeamNavigationTabs tab : values()) {
            if (tab.getString().equals(value)) {
                return tab;
            }
        }

        return getDefault();
    }

    // Actual position on a pager
    public int getPosition() {
        // Changing the declaration order moves the tab on the pager.
        return ordinal();
    }

    public int getTabIconResId() {
        return tabIconResId;
    }

    public int getTabIconPadding() {
        return tabIconPadding;
    }
}
