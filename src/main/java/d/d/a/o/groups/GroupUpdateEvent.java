/*
 * A feed state that copies another state's entries and load flag, plus an updated group that is
 * set separately.
 */
package d.d.a.o.groups;

import app.feed.ui.FeedState;

import com.application.hunting.dao.EHFeedGroup;

public class GroupUpdateEvent extends FeedState {

  public EHFeedGroup group;

  public GroupUpdateEvent(final FeedState upstream) {
    super(upstream.entries);
    this.hasLoaded = upstream.hasLoaded;
  }
}
