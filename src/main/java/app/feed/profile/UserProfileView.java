/*
 * View contract for a user profile screen, covering progress, avatar and cover images, biography
 * and following state, plus queries for the shown user, display name, ownership and privacy; it
 * also receives profile header callbacks.
 */
package app.feed.profile;

import android.net.Uri;

import com.application.hunting.dao.EHFeedUser;

import app.feed.ui.FeedView;
import app.feed.ui2.UserProfileHeaderAdapter;

public interface UserProfileView extends FeedView, UserProfileHeaderAdapter.ProfileHeaderCallbacks {

    void showProgress();

    void setAvatar(Uri avatar);

    void setCover(Uri cover);

    EHFeedUser getUser();

    String getDisplayName();

    void setBio(String biography);

    void setFollowing(boolean following);

    boolean isOwnProfile();

    boolean isPrivate();
}
