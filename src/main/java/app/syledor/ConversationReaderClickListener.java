/*
 * Maps row positions in a checkable reader list to readers and opens the tapped reader's feed
 * through the app event bus. A long press goes to ItemClickHelper.notifyItemClick with the same
 * index.
 */
package app.syledor;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHSyledorConversationItemReader;
import com.application.hunting.syledor.ConversationItemReadersFragment;

import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import app.feed.model.FeedIdHolder;

import java.util.List;

/**
 * Tapping a reader hands a FeedIdHolder with the reader's user id to eventBus.post.
 */
public class ConversationReaderClickListener implements CheckableListAdapter.CheckableItemListener {

    /**
     * Indexed by adapter position, so it must keep the same order as the list rows.
     */
    public final List<EHSyledorConversationItemReader> readers;

    public ConversationReaderClickListener(ConversationItemReadersFragment fragment,
                                           List<EHSyledorConversationItemReader> readers) {
        this.readers = readers;
    }

    @Override
    public void onItemSelected(int index) {
        // An index outside the list throws IndexOutOfBoundsException from List.get.
        EHSyledorConversationItemReader reader = readers.get(index);
        EasyhuntApp.eventBus.post(new FeedIdHolder(reader.getUserId()));
    }

    @Override
    public void onItemLongClick(int index) {
        ItemClickHelper.notifyItemClick(this, index);
    }
}
