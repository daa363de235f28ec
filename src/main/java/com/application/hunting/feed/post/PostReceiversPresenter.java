/*
 * Builds the team and group lists offered on the receivers screen and passes them to the view
 * along with the selected ids. If a preference says the followed groups were already fetched,
 * onStart builds the lists straight away. Otherwise it requests the followed groups from the
 * server with a new PostReceiversCallback, first flagging any earlier callback as cancelled.
 * buildSelectionLists assembles both lists from saved teams and the local database. onStop
 * unregisters from the event bus and flags the pending callback.
 */
package com.application.hunting.feed.post;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.collections.ObjectsArrayList;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dao.EHFeedGroupDao;
import com.application.hunting.network.model.Login;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.FollowedGroupsCallback;
import app.dao.DaoAccess;
import app.feed.receivers.PostReceiverSelection;
import app.feed.receivers.PostReceiversCallback;
import app.feed.receivers.PostReceiversContract;
import app.feed.receivers.PostReceiversView;
import app.image.util.ShareUtils;
import app.image.util.TeamNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostReceiversPresenter extends LcaPresenterBase<PostReceiversView> implements PostReceiversContract {

    public long teamId;
    public long groupId;

    public ObjectsArrayList<Login.Response.Team, Long> teams;
    public ObjectsArrayList<EHFeedGroup, Long> groups;
    public ApiRequests.EmptyListener<List<EHFeedGroup>> followedGroupsCallback;

    public PostReceiversPresenter(long teamId, long groupId) {
        this.teamId = teamId;
        this.groupId = groupId;
    }

    @Override
    public void onStart() {
        if (AppPreferences.preferences.getBoolean("followedGroupsFetchedPref", false)) {
            buildSelectionLists();
        } else {
            if (followedGroupsCallback != null) {
                followedGroupsCallback.cancelled = true;
            }
            followedGroupsCallback = new PostReceiversCallback(this);
            onSuccess();
            EasyhuntApp.apiRequests.service.fetchFollowedGroups(
                    new FollowedGroupsCallback(EasyhuntApp.apiRequests, followedGroupsCallback));
        }
    }

    public final void buildSelectionLists() {
        // Each list is keyed by id so that findIndexById works. Team(0), shown as all followers,
        // comes first and Team(-1), shown as no one, comes last, with the saved teams sorted by
        // TeamNameComparator in between.
        ObjectsArrayList<Login.Response.Team, Long> teams = new ObjectsArrayList<>(team -> (long) team.getId());
        teams.add(new Login.Response.Team(0));
        ArrayList<Login.Response.Team> savedTeams = ShareUtils.loadSavedTeams();
        Collections.sort(savedTeams, new TeamNameComparator());

        for (Login.Response.Team t : savedTeams) {
            if (!t.getRoles().contains("ROLE_GUEST")) {
                // exclude guest teams
                teams.add(t);
            }
        }

        teams.add(new Login.Response.Team(-1));
        this.teams = teams;
        ObjectsArrayList<EHFeedGroup, Long> groups = new ObjectsArrayList<>(EHFeedGroup::getId);
        // The group with id 0 comes first as the no-group entry. It is followed by every followed
        // group from the local database, sorted by name in ascending order.
        groups.add(new EHFeedGroup(0L));
        groups.addAll(DaoAccess.getSession().getEHFeedGroupDao().queryBuilder()
                .where(EHFeedGroupDao.Properties.Followed.eq(true))
                .orderAsc(EHFeedGroupDao.Properties.Name)
                .list());
        this.groups = groups;

        // The lists are kept in fields even without a view, but only an attached view receives
        // them.
        if (isViewAttached()) {
            view.setReceivers(new PostReceiverSelection(teamId, groupId, teams, groups));
        }
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        if (followedGroupsCallback != null) {
            followedGroupsCallback.cancelled = true;
        }
    }
}
