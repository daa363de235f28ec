/*
 * Payload that identifies a calendar invitation by its id, held in a public mutable field.
 */
package app.payload.calendar;

import com.application.hunting.dao.EHCalendarInvitation;

public class InvitationPayload {
    public Long invitationId;

    public InvitationPayload(Long invitationId, EHCalendarInvitation.InvitationAnswer answer) {
        this.invitationId = invitationId;
    }
}
