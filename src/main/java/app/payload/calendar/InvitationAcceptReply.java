/*
 * InvitationReply subtype for accepting an invitation; the parent's answer constructor stores the
 * id and the answer.
 */
package app.payload.calendar;

import com.application.hunting.dao.EHCalendarInvitation;

public class InvitationAcceptReply extends InvitationReply {
    public InvitationAcceptReply(Long invitationId, EHCalendarInvitation.InvitationAnswer answer) {
        super(invitationId, answer);
    }
}
