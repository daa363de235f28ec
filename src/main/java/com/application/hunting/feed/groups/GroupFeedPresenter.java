/*
 * Drives the feed screen of a single group. It fetches the group record and the group's entries 12
 * at a time, and leaves the general feed work to the inherited base. It also handles follow and
 * unfollow clicks. onStart marks any earlier group callback as cancelled before it issues a new
 * one, and onStop marks it again. GroupChangedEvent and GroupListChangedEvent both reload the
 * group from the DAO and push a rebuilt state to the view. That push happens only when the view is
 * a GroupUnfollowView, which is the same test isViewAttached uses.
 */
package com.application.hunting.feed.groups;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.FeedPresenterBase;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;
import api.callback.GroupCallback;
import api.callback.GroupFollowCallback;
import api.callback.GroupUnfollowCallback;
import api.callback.ResultListCallback;
import app.dao.DaoAccess;
import app.feed.FeedGroupBox;
import app.hunting.core.events.feed.GroupChangedEvent;
import app.hunting.core.events.feed.GroupListChangedEvent;
import app.feed.ui.FeedState;
import d.d.a.o.groups.GroupFeedCallback;
import d.d.a.o.groups.GroupFeedView;
import d.d.a.o.groups.GroupUnfollowView;
import d.d.a.o.groups.GroupUpdateEvent;
import app.image.util.DogCallback;
import app.image.util.DogIdCallback;

import java.util.List;

public class GroupFeedPresenter extends FeedPresenterBase implements GroupFeedView {

    public ApiRequests.EmptyListener<EHFeedGroup> groupCallback;
    public EHFeedGroup group;

    public GroupFeedPresenter(EHFeedGroup group) {
        this.group = group;
    }

    @Override
    public void onStart() {
        // A restart can leave the previous fetch in flight, so its callback is flagged before it
        // is replaced.
        if (groupCallback != null) {
            groupCallback.cancelled = true;
        }
        groupCallback = new GroupFeedCallback(this, true, true);
        onSuccess();
        apiRequests.service.fetchGroupById(group.getId(), new GroupCallback(apiRequests, groupCallback));
    }

    @Override
    public void onMembersClicked(EHFeedGroup group) {
        // The clicked group argument is ignored; the posted box always wraps this presenter's own
        // group.
        eventBus.post(new FeedGroupBox(this.group));
    }

    @Override
    public void addEntry(FeedEntry entry) {
        // entries of this group are not forwarded
        if (!group.getId().equals(entry.groupId)) {
            super.addEntry(entry);
        }
    }

    /**
     * GroupFeedAdapter counts two rows per entry, so the entry headers are not list rows here.
     */
    @Override
    public boolean hideEntryHeaders() {
        return true;
    }

    @Override
    public void fetchLatestFeed(ApiRequests.Listener<List<FeedEntry>> feedCallback) {
        // Both fetch methods ask for 12 entries. This one passes -1 as the offset, while
        // fetchFeedBefore passes the caller's offset.
        apiRequests.service.fetchLatestFeedsForGroup(group.getId(), -1L, 12,
                new ResultListCallback(apiRequests, feedCallback));
    }

    @Override
    public void fetchFeedBefore(long offset, ApiRequests.Listener<List<FeedEntry>> feedCallback) {
        apiRequests.service.fetchLatestFeedsForGroup(group.getId(), offset, 12,
                new ResultListCallback(apiRequests, feedCallback));
    }

    @Override
    public FeedState buildFeedState() {
        FeedState state = super.buildFeedState();
        // The base state is wrapped in a GroupUpdateEvent that also carries the group, so
        // refreshView hands the view both the feed state and the group.
        GroupUpdateEvent updateEvent = new GroupUpdateEvent(state);
        updateEvent.group = group;
        return updateEvent;
    }

    @Override
    public boolean isGroupEntry(FeedEntry entry) {
        // exclude entries from the current group
        return super.isGroupEntry(entry) && !entry.groupId.equals(group.getId());
    }

    public final void refreshView() {
        if (group != null) {
            // Reloading the entity's fields from the database lets a follow state changed
            // elsewhere show up in the state built just below.
            DaoAccess.getSession().getEHFeedGroupDao().refresh(group);
        }

        if (view instanceof GroupUnfollowView) {
            ((GroupUnfollowView) view).onFeedRefreshed(buildFeedState());
            hideLoadingIfAttached();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (groupCallback != null) {
            groupCallback.cancelled = true;
        }
    }

    @Override
    public void unfollow() {
        onSuccess();
        // The id is read once and passed both to the request and to the callback that handles its
        // result.
        final Long id = group.getId();
        EasyhuntApp.apiRequests.service.unfollowGroup(id,
                new GroupUnfollowCallback(EasyhuntApp.apiRequests, id, new DogIdCallback(id)));
    }

    @Override
    public void onFollowClicked(EHFeedGroup group) {
        final EHFeedGroup g = this.group;
        // Unfollowing needs confirmation through the view's dialog, and the dialog is shown only
        // when the view is a GroupUnfollowView. Following happens at once. Both branches use
        // this.group, not the parameter.
        if (g.getFollowed()) {
            if (view instanceof GroupUnfollowView) {
                ((GroupUnfollowView) view).showUnfollowDialog(g);
            }
        } else {
            onSuccess();
            final Long id = g.getId();
            EasyhuntApp.apiRequests.service.followGroup(id,
                    new GroupFollowCallback(EasyhuntApp.apiRequests, id, new DogCallback(id)));
        }
    }

    /**
     * Both group events lead to the same refresh.
     */
    public void onEventMainThread(GroupChangedEvent event) {
        refreshView();
    }

    public void onEventMainThread(GroupListChangedEvent event) {
        refreshView();
    }

    @Override
    public boolean isViewAttached() {
        // Any other view type, including null, counts as detached.
        return view instanceof GroupUnfollowView;
    }

    @Override
    public EHFeedGroup getGroup() {
        return group;
    }

}
