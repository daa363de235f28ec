/*
 * Handles the result of a group request made by a GroupFeedPresenter. Errors go straight to the
 * presenter. On success, the response replaces the presenter's group, and a changed follow state
 * is announced on the presenter's event bus. Then the feed is reloaded or the view refreshed, as
 * the two flags given at construction decide.
 */
package d.d.a.o.groups;

import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.groups.GroupFeedPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import app.hunting.core.events.feed.GroupFollowedEvent;
import app.hunting.core.events.feed.GroupUnfollowedEvent;

public class GroupFeedCallback extends ApiRequests.EmptyListener {

  public final GroupFeedPresenter presenter;
  public final boolean reloadFeed;
  public final boolean navigateBack;

  public GroupFeedCallback(
      final GroupFeedPresenter presenter,
      final boolean reloadFeed,
      final boolean navigateBack) {

    this.presenter = presenter;
    this.reloadFeed = reloadFeed;
    this.navigateBack = navigateBack;
  }

  @Override
  public void onError(EHAPIError error) {
    presenter.onError(error);
  }

  @Override
  public void onSuccess(Object response) {
    EHFeedGroup data = (EHFeedGroup) response;
    Long groupId = data.getId();
    Boolean is_followed = data.getFollowed();

    // The comparison is against the presenter's previous group, so it must run before that group
    // is replaced below.
    if (is_followed != presenter.group.getFollowed()) {
      // Post the follow state change of the group
      final Object m = is_followed ? new GroupFollowedEvent(groupId) : new GroupUnfollowedEvent(groupId);
      presenter.eventBus.post(m);
    }
    presenter.group = data;

    // reloadFeed wins when both flags are set. navigateBack only changes the loadFeed argument to
    // false, and with neither flag set the view is just updated.
    if (reloadFeed) {
      presenter.loadFeed(true);

    } else if (navigateBack) {
      presenter.loadFeed(false);

    } else {
      presenter.updateView(false);
    }
  }
}
