/*
 * Wraps one EHFeedUser in a mutable public field set at construction.
 */
package app.feed;

import com.application.hunting.dao.EHFeedUser;

public class FeedUserPin {
    public EHFeedUser feedUser;

    public FeedUserPin(EHFeedUser feedUser) {
        this.feedUser = feedUser;
    }
}
