/*
 * Pairs each section of the group list with a fixed long id and the string resource for its title;
 * UNKNOWN carries id 0 and resource 0.
 */
package com.application.hunting.feed.search.enums;

import com.application.hunting.R;

public enum GroupsHeader {
    UNKNOWN(0L, 0),
    MY_GROUPS(1L, R.string.my_groups),
    SUGGESTED_GROUPS(2L, R.string.suggested_groups);

    private final long headerId;
    private final int headerTextResId;

    GroupsHeader(long headerId, int headerTextResId) {
        this.headerId = headerId;
        this.headerTextResId = headerTextResId;
    }

    public long getHeaderId() {
        return headerId;
    }

    public int getHeaderTextResId() {
        return headerTextResId;
    }
}
