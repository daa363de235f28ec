/*
 * Carries one EHFeedUser in a mutable public field set by the constructor.
 */
package app.feed;

import com.application.hunting.dao.EHFeedUser;

public class FeedUserCarrier {
    public EHFeedUser feedUser;

    public FeedUserCarrier(EHFeedUser feedUser) {
        this.feedUser = feedUser;
    }
}
