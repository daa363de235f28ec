/*
 * Member roles listed from lowest to highest; the comparison and the title lookup both depend on
 * this declaration order. Text from outside is parsed ignoring case and falls back to ROLE_USER.
 * Titles come from translated string arrays, indexed by role.
 */
package com.application.hunting.network.model.feed;

import com.application.hunting.R;

import app.translation.ui.TranslationManager;

public enum NewMember$UserRole {
        ROLE_GUEST,
        ROLE_USER,
        ROLE_EDITOR,
        ROLE_TEAMADMIN;

        /**
         * Any failure gives ROLE_USER: an unknown name throws from valueOf, and a null value
         * throws from toUpperCase. For example, "editor" gives ROLE_EDITOR and "owner" gives
         * ROLE_USER.
         */
        public static NewMember$UserRole toUserRole(String value) {
            try {
                return NewMember$UserRole.valueOf(value.toUpperCase());
            } catch (Exception e) {
                return ROLE_USER;
            }
        }

        /**
         * The array needs at least four entries ordered guest, user, editor, team admin; a shorter
         * array throws ArrayIndexOutOfBoundsException.
         */
        public final String pickLocalizedTitle(String[] array) {
            switch (this) {
                case ROLE_GUEST:
                    return array[0];

                case ROLE_USER:
                    return array[1];

                case ROLE_EDITOR:
                    return array[2];

                case ROLE_TEAMADMIN:
                    return array[3];

                default:
                    return array[0];
            }
        }

        public String getLocalizedTitle() {
            return pickLocalizedTitle(TranslationManager.getInstance().getTranslatedStringArray(R.array.user_roles_array));
        }

        public String getLocalizedTitleAlt() {
            return pickLocalizedTitle(TranslationManager.getInstance().getTranslatedStringArray(R.array.user_roles_array_alt));
        }

        /**
         * Compares declaration positions, e.g. ROLE_EDITOR against ROLE_TEAMADMIN is 2 <= 3, so
         * true; a role compared with itself is also true.
         */
        public boolean isNotHigherThan(NewMember$UserRole comparisonRole) {
            return ordinal() <= comparisonRole.ordinal();
        }
    }
