package com.application.hunting.firebase.messaging;

/**
 * What a push message is about. The order matters: MessageCounterCallback picks the counter to
 * lower by ordinal (0 feed, 1 team calendar, 2 team chat).
 */
public class CloudMessageData {

    public enum Category {
        FEED, CALENDAR, CHAT, SYLEDOR
    }
}
