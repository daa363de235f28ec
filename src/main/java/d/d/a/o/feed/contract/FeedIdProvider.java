/*
 * A feed view that can also report the numeric ID of its feed.
 */
package d.d.a.o.feed.contract;

import app.feed.ui.FeedView;

public interface FeedIdProvider extends FeedView {

  long getFeedId();
}
