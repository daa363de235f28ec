/*
 * Payload wrapping a list of conversation participants; the list reference is stored directly, so
 * later changes made through that list show through.
 */
package app.payload.conversation;

import com.application.hunting.dao.EHSyledorConversationParticipant;

import java.util.List;

public class ParticipantListHolder {
    public List<EHSyledorConversationParticipant> participants;

    public ParticipantListHolder(List<EHSyledorConversationParticipant> participants) {
        this.participants = participants;
    }
}
