/*
 * Handles the API result of submitting a feed post from PostFeedFragment. Both outcomes hide the
 * progress indicator first; errors appear as an alert Crouton. On success the fragment sends to
 * the receivers screen and a hosting PostFeedActivity refreshes the feed and finishes.
 */
package app.feed.ui2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.application.hunting.activities.PostFeedActivity;
import com.application.hunting.feed.post.PostReceiversFragment;
import com.application.hunting.fragments.feed.PostFeedFragment;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class PostSubmitCallback implements ApiRequests.Listener<FeedEntry> {

    public final PostFeedFragment fragment;

    public PostSubmitCallback(PostFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onError(@NonNull EHAPIError error) {
        PostFeedFragment.hideProgress(this.fragment);
        // Existing Croutons are cancelled first, so only this alert stays on screen.
        Crouton.cancelAllCroutons();
        // An empty API message falls back to the error's toString, so the alert always has text.
        String errorMessage = !TextUtils.isEmpty(error.getErrorMessage()) ? error.getErrorMessage():error.toString();
        // The alert needs an activity; when the fragment is detached it is skipped.
        if(fragment.getActivity() != null) {
            Crouton.makeText(fragment.getActivity(), errorMessage, Style.ALERT).show();
        }
    }

    public void onSuccess(@NonNull FeedEntry result) {
        PostFeedFragment.hideProgress(fragment);
        // sendToHost is given PostReceiversFragment.className; the feed refresh follows only when
        // the host activity is a PostFeedActivity.
        fragment.sendToHost(PostReceiversFragment.className);
        if(fragment.getActivity() instanceof PostFeedActivity)
        ((PostFeedActivity)fragment.getActivity()).refreshFeedAndFinish();
    }

    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
