/*
 * Wraps one EHFeedUser in a mutable public field set at construction.
 */
package app.feed;

import com.application.hunting.dao.EHFeedUser;

public class FeedUserBox {
    public EHFeedUser feedUser;

    public FeedUserBox(EHFeedUser feedUser) {
        this.feedUser = feedUser;
    }
}
