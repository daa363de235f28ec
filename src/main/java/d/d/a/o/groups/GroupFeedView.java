/*
 * Group feed view: it can unfollow, return its group and take group header callbacks.
 */
package d.d.a.o.groups;

import app.feed.ui.FeedView;
import app.feed.ui2.GroupHeaderAdapter;

import com.application.hunting.dao.EHFeedGroup;

public interface GroupFeedView extends FeedView, GroupHeaderAdapter.GroupHeaderCallbacks {

  void unfollow();

  EHFeedGroup getGroup();
}
