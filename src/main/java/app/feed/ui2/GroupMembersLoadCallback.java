/*
 * Handles a page of group members loaded through the API for a GroupMembersFragment. Results are
 * appended or replace the list depending on the append flag, and load-more paging is switched on
 * or off by page size.
 */
package app.feed.ui2;

import androidx.annotation.NonNull;

import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.fragments.feed.GroupMembersFragment;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import java.util.List;

public class GroupMembersLoadCallback implements ApiRequests.Listener<List<EHFeedUser>> {

    public final GroupMembersFragment fragment;
    /**
     * True for a load-more request that extends the list, false for a first or refreshed load that
     * replaces it.
     */
    public final boolean append;

    public GroupMembersLoadCallback(GroupMembersFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    /**
     * Hides the loading indicator, shows the error message in a snackbar and redraws the list
     * unchanged.
     */
    public void onError(@NonNull EHAPIError error) {
        fragment.hideLoading();
        fragment.showSnackbar(error.getErrorMessage(), true);
        fragment.adapter.notifyDataSetChanged();
    }

    public void onSuccess(@NonNull List<EHFeedUser> result) {
        fragment.hideLoading();
        // When the fragment's recycler view is null, the result is dropped after hiding the
        // loading indicator.
        if (fragment.usersRecyclerView != null) {
            // An empty result leaves the current list untouched in both modes.
            if (result.size() > 0) {
                if (append) {
                    fragment.adapter.users.addAll(result);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    // Replace mode keeps a reference to the result list itself, so later appends
                    // add to that list.
                    fragment.adapter.users = result;
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            // Example: a result of 24 users re-enables load-more, while 10 or 0 users disables it.
            if (hasMorePages(result)) {
                fragment.usersRecyclerView.reenableLoadmore();
            } else {
                fragment.usersRecyclerView.disableLoadmore();
            }
        }
    }

    // A full page of 24 users means more may follow
    private boolean hasMorePages(List resultList) {
        return resultList.size() >= 24;
    }

    /**
     * Cancellation status comes from CallbackUtils for this callback.
     */
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
