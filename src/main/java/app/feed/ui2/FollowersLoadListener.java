/*
 * Listener for a followers request that replaces the fragment adapter's newFollowers list with the
 * returned users, dropping duplicates, then rebuilds the adapter sections and refreshes the list.
 * Errors are ignored and cancellation is delegated to CallbackUtils.
 */
package app.feed.ui2;

import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.fragments.feed.FollowersFragment;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import java.util.List;

public class FollowersLoadListener implements ApiRequests.Listener<List<EHFeedUser>> {
    public final FollowersFragment fragment;

    public FollowersLoadListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<EHFeedUser> data) {
        // Cleared first so each load replaces the list; contains uses equals, so a reply of [A, B,
        // A] leaves [A, B] in order.
        fragment.adapter.newFollowers.clear();
        for (EHFeedUser user : data) {
            if (fragment.adapter.newFollowers.contains(user))
                continue;
            fragment.adapter.newFollowers.add(user);
        }

        // Sections are rebuilt before the notify so the redraw reads the new layout.
        fragment.adapter.rebuildSections();
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * An error leaves the adapter with whatever list it already had.
     */
    @Override
    public void onError(EHAPIError error) {

    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
