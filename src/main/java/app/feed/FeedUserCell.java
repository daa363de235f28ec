/*
 * Wraps one EHFeedUser in a mutable public field set at construction.
 */
package app.feed;

import com.application.hunting.dao.EHFeedUser;

public class FeedUserCell {
    public EHFeedUser feedUser;

    public FeedUserCell(EHFeedUser feedUser) {
        this.feedUser = feedUser;
    }
}
