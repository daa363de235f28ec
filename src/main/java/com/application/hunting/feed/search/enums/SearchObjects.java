/*
 * Maps the users and groups radio buttons to what a search looks for; fromRadioButtonId returns
 * the constant whose button id matches, or USERS for any other id.
 */
package com.application.hunting.feed.search.enums;

import com.application.hunting.R;

public enum SearchObjects {
    USERS(R.id.users_radio_button),
    GROUPS(R.id.groups_radio_button);

    private final int radioButtonId;

    SearchObjects(int radioButtonId) {
        this.radioButtonId = radioButtonId;
    }

    public int getRadioButtonId() {
        return radioButtonId;
    }

    public static SearchObjects fromRadioButtonId(int radioButtonId) {
        for (SearchObjects objects : values()) {
            if (objects.radioButtonId == radioButtonId) {
                return objects;
            }
        }
        return USERS;
    }
}
