/*
 * Image feed fragment for the logged-in user's profile. The static factory stores that user's id
 * in the fragment arguments, the presenter is later created from that id, and the empty-view
 * layout is chosen by asking the presenter whether it belongs to the current user.
 */
package app.feed.profile;

import android.os.Bundle;

import com.application.hunting.R;
import com.application.hunting.feed.FeedImagesFragment;
import com.application.hunting.feed.profile.UserFeedImagesPresenter;

import app.core.AppPreferences;
import app.hunting.payload.UserProfile;
import app.feed2.FeedImage;
import app.mvp.list.ItemsView;
import app.feed.ui.ImagePresenter;

public class UserFeedImagesFragment extends FeedImagesFragment implements ItemsView<FeedImage> {

    public static UserFeedImagesFragment newInstance() {

        UserProfile currentUser = AppPreferences.getLoggedUser();

        // Without a logged-in user no fragment is built, so callers receive null and must check
        // for it.
        if (currentUser == null) return null;

        long userId = currentUser.id;

        UserFeedImagesFragment f = new UserFeedImagesFragment();

        Bundle b = f.ensureArguments();
        b.putLong("FEED_USER_ID_ARG", userId);

        return f;
    }

    @Override
    public ImagePresenter createPresenter() {
        // Reads back the id that newInstance stored, so both sides must use the same key string.
        return new UserFeedImagesPresenter(ensureArguments().getLong("FEED_USER_ID_ARG"));
    }

    @Override
    public int getEmptyViewId() {

        // Requires the presenter to implement OwnershipAware; any other presenter makes this cast
        // throw ClassCastException.
        OwnershipAware presenter = (OwnershipAware) this.presenter;

        if (presenter.isCurrentUser()) {

            return R.layout.feed_profile_my_empty_view;

        } else {

            return R.layout.feed_profile_other_empty_view;
        }
    }
}
