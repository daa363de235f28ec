/*
 * Carries a share id by handing it to the message-id payload base constructor.
 */
package app.feed.model;

import app.payload.message.MessageIdPayload;

public class FeedShareEvent extends MessageIdPayload {

    public FeedShareEvent(final Long id) {
        super(id);
    }

}
