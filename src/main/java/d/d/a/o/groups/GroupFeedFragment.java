/*
 * Shows the feed of one group. The fragment holds the EHFeedGroup and builds its GroupFeedAdapter,
 * GroupFeedPresenter and images fragment from it. Its title is the group's name in the preferred
 * language. The group must be set through setGroup, or restored from the saved state as JSON,
 * before onCreate runs. Refreshes that carry a GroupUpdateEvent push the new group into both the
 * fragment and the adapter. The fragment also asks the user to confirm an unfollow and passes a
 * yes on to the presenter.
 */
package d.d.a.o.groups;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.di.AppComponent;
import app.feed.ui.FeedState;
import app.feed.ui.FeedView;
import app.translation.ui.TranslationManager;
import app.image.util.LanguageUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.feed.FeedAdapter;
import com.application.hunting.feed.FeedFragment;
import com.application.hunting.feed.FeedImagesFragment;
import com.application.hunting.feed.FeedPresenterBase;
import com.application.hunting.feed.groups.GroupFeedPresenter;

import com.google.gson.Gson;

public class GroupFeedFragment extends FeedFragment implements GroupUnfollowView {

  /**
   * Bundle key for the group's JSON. It is written in onSaveInstanceState and read back in
   * onCreate.
   */
  private static final String GROUP_JSON = "groupJson";

  /**
   * The instance of a {@link EHFeedGroup}
   */
  public EHFeedGroup group = null;

  public String groupTitle = "";

  @Override
  public String getTitleText() {
    return groupTitle;
  }

  @Override
  public void updateProfileUser(FeedState feedState) {
    // A state is applied only if it is a GroupUpdateEvent with a non-null group, and only while
    // the adapter is a GroupFeedAdapter. This way the fragment and the adapter are updated
    // together or not at all.
    if ((feedState instanceof GroupUpdateEvent)) {
      final GroupUpdateEvent e = (GroupUpdateEvent) feedState;
      if((e.group != null) && (getGroupAdapter() != null)) {
        setGroup(e.group);
        getGroupAdapter().group = e.group;
      }
    }
  }

  /**
   * Returns null while no adapter exists or when the adapter is of another type.
   */
  public final GroupFeedAdapter getGroupAdapter() {
    final FeedAdapter adapter = feedAdapter;
    return adapter instanceof GroupFeedAdapter ? (GroupFeedAdapter) adapter : null;
  }

  public final void setGroup(final EHFeedGroup feedGroup) {
    if(feedGroup == null) {
      throw new IllegalArgumentException("Argument 'feedGroup' cannot be null");
    }
    this.group = feedGroup;
  }

  /**
   * Request to show a dialog to start unfollowing the group
   *
   * @param group the group to unfollow
   */
  @Override
  public void showUnfollowDialog(EHFeedGroup group) {
    FragmentManager fragmentManager = getChildFragmentManager();
    if (fragmentManager == null) {
      throw new IllegalArgumentException("Argument 'fragmentManager' cannot be null");
    }

    final AppComponent c = ((AppComponent) EasyhuntApp.getComponent());
    final TranslationManager resources = c.stringResourcesProvider.get();

    final SimpleDialog.DialogCallbacksAdapter callbacksAdapter = new SimpleDialog.DialogCallbacksAdapter() {
      @Override
      public void onPositiveAnswer(androidx.appcompat.app.AlertDialog dialog) {
        // The yes answer is forwarded only when the presenter also implements GroupFeedView.
        // Otherwise it does nothing.
        FeedView killHunting = feedPresenter;
        GroupFeedView hideAnimals = killHunting instanceof GroupFeedView ? (GroupFeedView) killHunting : null;
        if (hideAnimals != null) {
          killHunting = feedPresenter;
          hideAnimals = killHunting instanceof GroupFeedView ? (GroupFeedView) killHunting : null;
          hideAnimals.unfollow();
        }
      }
    };

    final String language = LanguageUtils.getPreferredLanguage();
    final String groupName = group.getNameWithLanguage(language);
    final String stopFollowingDialogTitle = resources.getString(R.string.dialog_stop_following_group_title);
    // The message is the translated text, a space, the group name in the preferred language, and
    // then " ?".
    final String stopFollowingDialogText = String.format("%s %s ?",
            resources.getString(R.string.dialog_stop_following_message), groupName);

    final String tag = SimpleDialog.TAG + ":UnfollowGroupDialog";

    SimpleDialog.newYesNoInstance(
        stopFollowingDialogTitle, stopFollowingDialogText, callbacksAdapter)
        .show(fragmentManager, tag);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The group is restored before super.onCreate runs. Without saved state, the group must
    // already have been set, because its name is read below.
    if (savedInstanceState != null && savedInstanceState.containsKey(GROUP_JSON)) {
      final EHFeedGroup feedGroup = jsonHelper.fromJson(savedInstanceState.getString(GROUP_JSON), EHFeedGroup.class);
      setGroup(feedGroup);
    }

    super.onCreate(savedInstanceState);

    groupTitle = group.getNameWithLanguage(LanguageUtils.getPreferredLanguage());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Written with a new Gson instance and read back through jsonHelper in onCreate.
    outState.putString(GROUP_JSON, new Gson().toJson(group));
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onFeedRefreshed(FeedState feedState) {
    updateProfileUser(feedState);
    if(getGroupAdapter() != null) {
      // Rebinds the item at position 0 so it reflects the updated group.
      getGroupAdapter().notifyItemChanged(0);
    }
  }

  @Override
  public FeedAdapter createAdapter() {
    final GroupFeedAdapter a = new GroupFeedAdapter(recyclerView, feedPresenter);
    return a;
  }

  @Override
  public FeedImagesFragment createImagesFragment() {
    // newInstance throws IllegalArgumentException when the group has no ID.
    final Long groupId = group.getId();
    return GroupFeedImagesFragment.newInstance(groupId);
  }

  @Override
  public FeedPresenterBase createPresenter() {
    // The presenter gets whatever group the fragment holds at this moment.
    final GroupFeedPresenter presenter = new GroupFeedPresenter(group);
    return presenter;
  }

  @Override
  public boolean isNonNewsFeed() {
    return true;
  }

  @Override
  public int getEmptyViewLayout() {
    return R.layout.feed_group_empty_view;
  }
}
