/*
 * Feed adapter for a single group's feed. It is set up with a group header adapter that gets this
 * adapter and the presenter. The group field, when set, counts as the feed user and takes one slot
 * out of the entry count.
 */
package d.d.a.o.groups;

import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.FeedAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import app.feed.ui.FeedView;
import app.feed.ui2.GroupHeaderAdapter;

import java.util.List;

public class GroupFeedAdapter extends FeedAdapter {

  public EHFeedGroup group;

  public GroupFeedAdapter(UltimateRecyclerView uiRecyclerView, FeedView feedPresenter) {

      setup(uiRecyclerView, feedPresenter, new GroupHeaderAdapter(this, feedPresenter));
  }

  @Override
  public boolean hasFeedUser() {
    return group != null;
  }

  @Override
  public int getEntryCount() {
    final List<IndexPath> indexPaths = this.indexPaths;
    final int pathCount = indexPaths != null ? indexPaths.size() : 0;
    final int sectionCount = getSectionCount();
    boolean hasGroup = group != null;
    // Two index paths are removed per section, and one more when a group is set. For example, 10
    // paths, 2 sections and a group give 10 - 4 - 1 = 5 entries.
    return (pathCount - (sectionCount * 2)) - (hasGroup ? 1 : 0);
  }
}
