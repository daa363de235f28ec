/*
 * Payload pairing two ids: the constructor stores the user id as primaryId and the conversation id
 * as secondaryId.
 */
package app.payload.calendar;

public class IdPairPayload {

    public Long primaryId;
    public Long secondaryId;

    public IdPairPayload(Long userId, Long conversationId) {
        this.primaryId = userId;
        this.secondaryId = conversationId;
    }
}
