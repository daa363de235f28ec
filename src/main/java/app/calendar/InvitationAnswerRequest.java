/*
 * Holds an answer to a calendar invitation, keyed by event id and invitation id, with the answer
 * enum stored in its string form.
 */
package app.calendar;

import com.application.hunting.dao.EHCalendarInvitation;

public class InvitationAnswerRequest {


    public InvitationAnswerRequest(Long eventId, Long invitationId, EHCalendarInvitation.InvitationAnswer answer, String answerText) {
        this.eventId = eventId;
        this.invitationId = invitationId;
        // answer must be non-null, because asString() is called on it and a null answer throws
        // NullPointerException.
        this.answer = answer.asString();
        this.comment = answerText;
    }

    public Long eventId;
    public Long invitationId;
    public String   answer;
    public String   comment;
}
