/*
 * Holds the two follow actions, follow and unfollow, as an enum.
 */
package com.application.hunting.utils;

public class EHFollowUtils {

    public enum FOLLOW_ACTIONS {
        FOLLOW, UNFOLLOW
    }
}
