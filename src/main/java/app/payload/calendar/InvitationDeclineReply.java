/*
 * InvitationReply subtype for declining an invitation; the parent's answer constructor stores the
 * id and the answer.
 */
package app.payload.calendar;

import com.application.hunting.dao.EHCalendarInvitation;

public class InvitationDeclineReply extends InvitationReply {
    public InvitationDeclineReply(Long invitationId, EHCalendarInvitation.InvitationAnswer answer) {
        super(invitationId, answer);
    }
}
