/*
 * Maps a TabLayout of four report-info tabs to enum values and reports each selection to a
 * listener. The enum order must match the tab order, because a tab's position is read as the enum
 * ordinal.
 */
package com.application.hunting.team.reports;

import android.graphics.drawable.Drawable;

import com.google.android.material.tabs.TabLayout;

import app.fields.TabIconTinter;

public class ReportInfoTabMenuHelper extends TabIconTinter {
    public TabSelectionListener listener;

    public enum ReportInfoTabBarEnum {
        AWARDS,
        USERS,
        WEATHER,
        COMMENTS;
        public int getPosition() {
            return ordinal();
        }
        /**
         * Positions map as AWARDS 0, USERS 1, WEATHER 2, COMMENTS 3; any other position, such as 7
         * or -1, falls back to AWARDS.
         */
        public static ReportInfoTabBarEnum fromPosition(int position) {
            for (ReportInfoTabBarEnum memberTabBarEnum : ReportInfoTabBarEnum.values()) {
                if (memberTabBarEnum.getPosition() == position) {
                    return memberTabBarEnum;
                }
            }
            return getDefault();
        }

        public static ReportInfoTabBarEnum getDefault() {
            return AWARDS;
        }
    }

    public interface TabSelectionListener{
        void onTabChanged(ReportInfoTabBarEnum tabEnum);
    }

    public ReportInfoTabMenuHelper(TabLayout tabLayout, TabSelectionListener listener) {
        super(tabLayout, ReportInfoTabBarEnum.AWARDS.getPosition());
        this.listener = listener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Icons are retinted before the listener hears about the change; a null listener only
        // skips the notification.
        tintTabIcons();
        ReportInfoTabBarEnum tabEnum = ReportInfoTabBarEnum.fromPosition(tab.getPosition());
        if(listener != null){
            listener.onTabChanged(tabEnum);
        }
    }

    // Icons are shown untinted
    @Override
    public Drawable tintIcon(Drawable drawable, int color) {
        return drawable;
    }
}
