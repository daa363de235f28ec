/*
 * Maps the two search-field radio buttons to the value sent as the search type parameter.
 * fromRadioButtonId scans values() for the button id and falls back to NAME.
 */
package com.application.hunting.feed.search.enums;

import com.application.hunting.R;

public enum SearchFields {
    NAME(R.id.name_radio_button, "NAME"),
    OTHER(R.id.other_fields_radio_button, "OTHER");

    private final int radioButtonId;
    private final String searchTypeParam;

    SearchFields(int radioButtonId, String searchTypeParam) {
        this.radioButtonId = radioButtonId;
        this.searchTypeParam = searchTypeParam;
    }

    public int getRadioButtonId() {
        return radioButtonId;
    }

    public String getSearchTypeParam() {
        return searchTypeParam;
    }

    public static SearchFields fromRadioButtonId(int radioButtonId) {
        for (SearchFields fields : values()) {
            if (fields.radioButtonId == radioButtonId) {
                return fields;
            }
        }
        // Any id that matches neither constant gives NAME rather than null, so callers need no
        // null check.
        return NAME;
    }
}
