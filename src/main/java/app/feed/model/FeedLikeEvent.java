/*
 * Carries a feed-like id by handing it to the message-id payload base constructor.
 */
package app.feed.model;

import app.payload.message.MessageIdPayload;

public class FeedLikeEvent extends MessageIdPayload {

    public FeedLikeEvent(final Long feedLikeId) {
        super(feedLikeId);
    }

}
