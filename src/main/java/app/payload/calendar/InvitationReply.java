/*
 * Reply to a calendar invitation, built either with an answer or with a free-text reason;
 * whichever constructor is used, the other of those two fields stays null.
 */
package app.payload.calendar;

import com.application.hunting.dao.EHCalendarInvitation;

public class InvitationReply {
    public Long invitationId;
    public EHCalendarInvitation.InvitationAnswer answer;
    public String reason;

    public InvitationReply(Long invitationId, EHCalendarInvitation.InvitationAnswer answer) {
        this.invitationId = invitationId;
        this.answer = answer;
    }

    public InvitationReply(Long invitationId, String reason) {
        this.invitationId = invitationId;
        this.reason = reason;
    }
}
