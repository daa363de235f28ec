/*
 * Routes a choice from an entry's popup menu to the presenter reached through the view holder's
 * adapter. It acts on the entry captured when the menu was opened, not the holder's current one.
 */
package app.feed.ui2;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.application.hunting.R;
import com.application.hunting.network.model.feed.FeedEntry;

public class FeedEntryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FeedEntryAdapter.FeedEntryViewHolder viewHolder;
    public final FeedEntry entry;

    public FeedEntryMenuListener(FeedEntryAdapter.FeedEntryViewHolder viewHolder, FeedEntry entry) {
        this.viewHolder = viewHolder;
        this.entry = entry;
    }

    /**
     * Update calls openEntry, delete calls scrollToEntry, go-to-group calls addEntry and report
     * calls bindEntry. Cancel and every handled item return true so the click is consumed, and
     * unknown ids return false. Which items can be picked was decided when the menu was opened.
     */
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.cancelItem:
                return true;
            case R.id.updateFeedEntryItem:
                viewHolder.getAdapter().presenter.openEntry(entry);
                return true;
            case R.id.deleteFeedEntryItem:
                viewHolder.getAdapter().presenter.scrollToEntry(entry.id);
                return true;

            case R.id.goToGroupItem:
                viewHolder.getAdapter().presenter.addEntry(entry);
                return true;
            case R.id.reportFeedEntryItem:
                viewHolder.getAdapter().presenter.bindEntry(entry);
                return true;
            default:
                return false;
        }
    }
}
