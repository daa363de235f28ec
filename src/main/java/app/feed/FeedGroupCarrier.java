/*
 * Carries one EHFeedGroup in a mutable public field set by the constructor.
 */
package app.feed;

import com.application.hunting.dao.EHFeedGroup;

public class FeedGroupCarrier {
    public EHFeedGroup feedGroup;

    public FeedGroupCarrier(EHFeedGroup feedGroup) {
        this.feedGroup = feedGroup;
    }
}
