/*
 * Image list for one group's feed. The group ID is carried in the fragment arguments from
 * newInstance to createPresenter.
 */
package d.d.a.o.groups;

import android.os.Bundle;

import com.application.hunting.R;
import com.application.hunting.feed.FeedImagesFragment;
import com.application.hunting.feed.groups.GroupFeedImagesPresenter;

import app.feed.ui.ImagePresenter;
import app.feed2.FeedImage;
import app.mvp.list.ItemsView;

public class GroupFeedImagesFragment extends FeedImagesFragment implements ItemsView<FeedImage> {

  private static final String FEED_GROUP_ID_ARG = "FEED_GROUP_ID_ARG";

  public static GroupFeedImagesFragment newInstance(Long feedGroupId) {
    if(feedGroupId == null) {
      throw new IllegalArgumentException("Argument 'feedGroupId' cannot be null");
    }
    GroupFeedImagesFragment result = new GroupFeedImagesFragment();
    // Kept in the arguments so that createPresenter can read it later.
    Bundle args = result.ensureArguments();
    args.putLong(FEED_GROUP_ID_ARG, feedGroupId);
    return result;
  }

  @Override
  public ImagePresenter createPresenter() {
    final Bundle args = ensureArguments();
    // Bundle.getLong returns 0 when the key is absent.
    final long groupId = args.getLong(FEED_GROUP_ID_ARG);
    return new GroupFeedImagesPresenter(groupId);
  }

  @Override
  public int getEmptyViewId() {
    return R.layout.feed_group_empty_view;
  }

}
