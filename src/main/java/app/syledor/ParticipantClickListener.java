/*
 * Bridges a checkable participant list to the event bus. A row tap looks up the participant at
 * that index and opens their feed, and a long press goes to ItemClickHelper.notifyItemClick with
 * the index.
 */
package app.syledor;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHSyledorConversationParticipant;
import com.application.hunting.syledor.ConversationParticipantsFragment;

import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import app.feed.model.FeedIdHolder;

import java.util.List;

/**
 * Tapping a participant hands a FeedIdHolder with the participant's own id to eventBus.post.
 */
public class ParticipantClickListener implements CheckableListAdapter.CheckableItemListener {

    /**
     * Must match the adapter's row order, since rows are looked up by position. A bad index throws
     * from List.get.
     */
    public final List<EHSyledorConversationParticipant> participants;

    public ParticipantClickListener(ConversationParticipantsFragment fragment,
                                    List<EHSyledorConversationParticipant> participants) {
        this.participants = participants;
    }

    @Override
    public void onItemSelected(int index) {
        EHSyledorConversationParticipant participant = participants.get(index);
        EasyhuntApp.eventBus.post(new FeedIdHolder(participant.getUserId()));
    }

    @Override
    public void onItemLongClick(int index) {
        ItemClickHelper.notifyItemClick(this, index);
    }
}
