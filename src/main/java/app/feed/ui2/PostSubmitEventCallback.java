/*
 * Handles the API result of submitting an event post from PostFeedFragment. Errors show the API
 * message in an alert Crouton. Success hides progress, calls sendToHost, goes back in the activity
 * and posts a flagged-entry event with the new entry.
 */
package app.feed.ui2;

import androidx.annotation.NonNull;

import app.feed.FeedEntryFlagged;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.feed.post.PostReceiversFragment;
import com.application.hunting.fragments.feed.PostFeedFragment;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class PostSubmitEventCallback implements ApiRequests.Listener<FeedEntry> {

    public final PostFeedFragment fragment;

    public PostSubmitEventCallback(PostFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onError(@NonNull EHAPIError error) {
        PostFeedFragment.hideProgress(this.fragment);
        // Clears earlier Croutons so only this alert shows; the API message is used as is, with no
        // fallback.
        Crouton.cancelAllCroutons();
        if (fragment.getActivity() != null) {
            Crouton.makeText(fragment.getActivity(), error.getErrorMessage(), Style.ALERT).show();
        }
    }

    public void onSuccess(@NonNull FeedEntry result) {
        PostFeedFragment.hideProgress(this.fragment);
        fragment.sendToHost(PostReceiversFragment.className);
        // Going back happens only when the fragment is attached to an activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
        // Posted even when the activity is null, so event bus subscribers receive the new entry
        // with the flag set to true either way.
        EasyhuntApp.eventBus.post(new FeedEntryFlagged(result, true));
    }

    /**
     * Cancellation status comes from CallbackUtils for this callback.
     */
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
