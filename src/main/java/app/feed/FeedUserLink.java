/*
 * Carries one EHFeedUser in a mutable public field set by the constructor.
 */
package app.feed;

import com.application.hunting.dao.EHFeedUser;

public class FeedUserLink {
    public EHFeedUser feedUser;

    public FeedUserLink(EHFeedUser feedUser) {
        this.feedUser = feedUser;
    }
}
