/*
 * Wraps one EHFeedGroup in a mutable public field set at construction.
 */
package app.feed;

import com.application.hunting.dao.EHFeedGroup;

public class FeedGroupBox {
    public EHFeedGroup feedGroup;

    public FeedGroupBox(EHFeedGroup feedGroup) {
        this.feedGroup = feedGroup;
    }
}
