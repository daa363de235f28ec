/*
 * Wraps one EHFeedUser in a mutable public field set at construction.
 */
package app.feed;

import com.application.hunting.dao.EHFeedUser;

public class FeedUserSlot {
    public EHFeedUser feedUser;

    public FeedUserSlot(EHFeedUser feedUser) {
        this.feedUser = feedUser;
    }
}
