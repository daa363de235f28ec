/*
 * Lists the text styles for stand markers and parses a constant name back to its value.
 */
package com.application.hunting.map.enums;

public enum StandMarkerTextType {
    NUM_WITH_BACKGROUND,
    NUM_WITHOUT_BACKGROUND,
    NAME_WITHOUT_BACKGROUND;

    public static StandMarkerTextType fromString(String s) {
        for (StandMarkerTextType e : StandMarkerTextType.values()) {
            if (e.toString().equals(s)) {
                return e;
            }
        }
        // The match is exact and case-sensitive, so null, unknown or lower-case names fall back to
        // NUM_WITH_BACKGROUND instead of null.
        return NUM_WITH_BACKGROUND;
    }
}
