package app.feed.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import app.feed.profile.UserProfileView;

/**
 * Keeps the description being edited in the presenter, so FeedFragment can save it with the
 * instance state.
 */
public class DescriptionTextWatcher implements TextWatcher {

    public final UserProfileHeaderAdapter.HeaderViewHolder holder;

    public DescriptionTextWatcher(UserProfileHeaderAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        UserProfileView presenter = holder.adapter.presenter;
        if (presenter.isPrivate()) {
            presenter.setBio(s.toString());
        }
    }
}
