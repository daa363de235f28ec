package app.main.core.ui.feed;

import android.text.Editable;
import android.text.TextWatcher;

import com.application.hunting.fragments.feed.PostFeedFragment;

/**
 * The post action's state depends on the description, so the menu is prepared again as it changes.
 */
public class PostDescriptionWatcher implements TextWatcher {

    public final PostFeedFragment fragment;

    public PostDescriptionWatcher(PostFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
