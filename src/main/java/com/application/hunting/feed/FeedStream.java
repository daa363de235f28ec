/*
 * Enumerates the three feed streams and maps each one to and from an int position, which is its
 * declaration order, and a string, which is its constant name. Any lookup that matches no constant
 * falls back to POSTS instead of failing.
 */
package com.application.hunting.feed;

public enum FeedStream {
    IMAGES,
    POSTS,
    EASY_TALK;

    // default is POSTS
    public static FeedStream getDefault() {
        return POSTS;
    }

    /**
     * Because positions are ordinals, 2 gives EASY_TALK, while 3 or -1 falls through to POSTS;
     * reordering the constants changes every position.
     */
    public static FeedStream fromPosition(int pos) {
        for (FeedStream stream : FeedStream.values()) {
            if (stream.getPosition() == pos) {
                return stream;
            }
        }
        return getDefault();
    }

    public static FeedStream fromString(String str) {
        for (FeedStream stream : FeedStream.values()) {
            // The match is case-sensitive, so "posts" or null returns the default.
            if (stream.getString().equals(str)) {
                return stream;
            }
        }
        return getDefault();
    }

    public int getPosition() {
        return ordinal();
    }

    public String getString() {
        return name();
    }
}
