/*
 * Names the roles a hunter can take plus DOG, and maps each to a list index, a colour resource, a
 * colour name, an icon and a title from a string array. The index order SHOOTER 0, BEATER 1,
 * DOG_HANDLER 2 ties the index conversions, the title array and the is-methods together. DOG and
 * unknown input fall back to SHOOTER's values in most mappings.
 */
package com.application.hunting.network.model;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.translation.ui.TranslationManager;

import java.util.ArrayList;
import java.util.List;

public enum UserPosition$HunterRole {
    SHOOTER, BEATER, DOG_HANDLER, DOG;

    public static List<UserPosition$HunterRole> getHunterRoles() {
        // DOG is left out, so the list holds the three selectable roles in declaration order,
        // which matches getIndex.
        List<UserPosition$HunterRole> hunterRoles = new ArrayList<>();
        for (UserPosition$HunterRole hunterRole : values()) {
            if (hunterRole != DOG) {
                hunterRoles.add(hunterRole);
            }
        }
        return hunterRoles;
    }

    public static UserPosition$HunterRole toHunterRole(String hunterRoleStr) {
        try {
            // Upper-casing lets "beater" match BEATER; a null string or an unknown name lands in
            // the catch and yields SHOOTER.
            return UserPosition$HunterRole.valueOf(hunterRoleStr.toUpperCase());
        } catch (Exception e) {
            return SHOOTER;
        }
    }

    /**
     * Reverses getIndex for the three selectable roles; any other index, including negatives,
     * gives SHOOTER.
     */
    public static UserPosition$HunterRole toHunterRoleFromIndex(int index) {
        switch (index) {
            case 0:
                return SHOOTER;
            case 1:
                return BEATER;
            case 2:
                return DOG_HANDLER;
            default:
                return SHOOTER;
        }
    }

    public int getColorResId() {
        switch (this) {
            case SHOOTER:
                return R.color.blue;
            case BEATER:
                return R.color.green;
            case DOG_HANDLER:
                return R.color.orange;
            default:
                return R.color.black;
        }
    }

    public String getColorString() {
        switch (this) {
            case SHOOTER:
                return "blue";
            case BEATER:
                return "green";
            case DOG_HANDLER:
                return "red";
            default:
                return "blue";
        }
    }

    public int getIconResId() {
        switch (this) {
            case SHOOTER:
                return R.drawable.settings_shooter;
            case BEATER:
                return R.drawable.settings_beater;
            case DOG_HANDLER:
                return R.drawable.settings_dog_handler;
            default:
                // DOG has no icon and gets 0, so callers must not treat the result as a valid
                // drawable.
                return 0;
        }
    }

    public int getIndex() {
        switch (this) {
            case SHOOTER:
                return 0;
            case BEATER:
                return 1;
            case DOG_HANDLER:
                return 2;
            default:
                return 0;
        }
    }

    public String getLocalizedTitle() {
        return TranslationManager.getInstance().translateText(getTitle());
    }

    public String getTitle() {
        // Needs the resource array to hold at least three entries in index order, since the
        // position follows getIndex.
        String[] roles = EasyhuntApp.y.getResources().getStringArray(R.array.hunter_roles_array);
        switch (this) {
            case SHOOTER:
                return roles[0];
            case BEATER:
                return roles[1];
            case DOG_HANDLER:
                return roles[2];
            default:
                return roles[0];
        }
    }

    public boolean isBeater() {
        // Because getIndex maps DOG to 0, isShooter is also true for DOG.
        return getIndex() == 1;
    }

    public boolean isDogHandler() {
        return getIndex() == 2;
    }

    public boolean isShooter() {
        return getIndex() == 0;
    }
}
