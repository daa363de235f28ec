/*
 * Reacts to taps in the list of users who liked a feed entry. A tap first posts a loading event,
 * then requests that user's feed profile. On success the profile is posted as a user event on the
 * application bus. On failure any showing alert banners are cleared and the error message is shown
 * as an alert. Long clicks go to the shared item-click helper.
 */
package app.feed.ui;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.feed.FeedLikersFragment;
import com.application.hunting.network.error.EHAPIError;

import java.util.List;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import app.feed.FeedLoadingEvent;
import app.feed2.FeedMember;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class FeedLikersAdapterListener implements CheckableListAdapter.CheckableItemListener {

    /**
     * This is a raw list indexed by adapter position. Each element must be a FeedMember, or the
     * cast in onItemSelected throws ClassCastException.
     */
    public final List entries;
    public final FeedLikersFragment fragment;

    public FeedLikersAdapterListener(final FeedLikersFragment fragment, final List entries) {
        this.fragment = fragment;
        this.entries = entries;
    }

    @Override
    public void onItemSelected(final int position) {
        EasyhuntApp.eventBus.post(new FeedLoadingEvent());
        final FeedMember entry = (FeedMember) entries.get(position);
        EasyhuntApp.api.fetchUserFeedProfile(entry.userId, new ApiRequests.Listener() {

            @Override
            public void onSuccess(final Object eValue) {
                final EHFeedUser user = (EHFeedUser) eValue;
                EasyhuntApp.eventBus.post(new FeedActivity.FeedUserEvent(user));
            }

            @Override
            public void onError(final EHAPIError error) {
                Crouton.cancelAllCroutons();
                // A fragment detached before the response arrives has no activity to show the
                // alert in, so the alert is skipped.
                if (fragment.getActivity() != null) {
                    Crouton.makeText(fragment.getActivity(), error.getErrorMessage(), Style.ALERT).show();
                }
            }

            @Override
            public boolean isCancelled() {
                return CallbackUtils.isCancelled(this);
            }
        });
    }

    @Override
    public void onItemLongClick(final int position) {
        ItemClickHelper.notifyItemClick(this, position);
    }
}
