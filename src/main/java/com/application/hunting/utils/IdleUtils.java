package com.application.hunting.utils;

public class IdleUtils {

    /**
     * How recently a hunter, dog or tracker reported its position.
     */
    public enum IdleState {
        ACTIVE, INACTIVE, OFFLINE
    }
}
