/*
 * Carries one EHFeedUser in a mutable public field set by the constructor.
 */
package app.feed;

import com.application.hunting.dao.EHFeedUser;

public class FeedUserRelay {
    public EHFeedUser feedUser;

    public FeedUserRelay(EHFeedUser feedUser) {
        this.feedUser = feedUser;
    }
}
