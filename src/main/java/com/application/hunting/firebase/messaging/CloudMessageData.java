package com.application.hunting.firebase.messaging;

import java.util.Map;

/**
 * What a push message is about, read from its data. The order matters: MessageCounterCallback
 * picks the counter to lower by ordinal (0 feed, 1 team calendar, 2 team chat).
 */
public class CloudMessageData {

    public enum Category {
        FEED, CALENDAR, CHAT, SYLEDOR
    }

    public Category category;
    public Integer teamId;
    public Long itemId;
    public String title;
    public String body;
    /**
     * "USERS" or "DOGS" when the message only tells that the team's users or dogs changed.
     */
    public String changed;

    public CloudMessageData(Map<String, String> data) {
        String value = data.get("category");
        category = value != null ? Category.valueOf(value) : null;
        value = data.get("teamId");
        teamId = value != null ? Integer.valueOf(value) : null;
        value = data.get("itemId");
        itemId = value != null ? Long.valueOf(value) : null;
        title = data.get("title");
        body = data.get("body");
        changed = data.get("changed");
    }
}
