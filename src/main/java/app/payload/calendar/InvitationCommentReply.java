/*
 * InvitationReply subtype whose comment is stored as the parent's reason, leaving answer null.
 */
package app.payload.calendar;

public class InvitationCommentReply extends InvitationReply {
    public InvitationCommentReply(Long invitationId, String comment) {
        super(invitationId, comment);
    }
}
