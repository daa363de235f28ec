/*
 * Carries a located item's id through the message-id payload base constructor.
 */
package app.map.model;

import app.payload.message.MessageIdPayload;

public class LocatedId extends MessageIdPayload {

    public LocatedId(final Long id) {
        super(id);
    }

}
