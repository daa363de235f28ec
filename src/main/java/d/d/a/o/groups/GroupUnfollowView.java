/*
 * A feed screen that can ask the user to confirm unfollowing a group.
 */
package d.d.a.o.groups;

import app.feed.ui.FeedScreen;

import com.application.hunting.dao.EHFeedGroup;

public interface GroupUnfollowView extends FeedScreen {

  void showUnfollowDialog(final EHFeedGroup group);
}
