/*
 * Carries one EHFeedUser in a mutable public field set by the constructor.
 */
package app.feed;

import com.application.hunting.dao.EHFeedUser;

public class FeedUserTag {
    public EHFeedUser feedUser;

    public FeedUserTag(EHFeedUser feedUser) {
        this.feedUser = feedUser;
    }
}
