/*
 * Loads the team's users and dogs in two separate requests and shows them together. onStart
 * cancels the previous listeners, clears both loaded flags and starts fresh fetches. Each new
 * callback is given this presenter, whose public lists and flags updateViewIfLoaded reads. The
 * members are shown only once both flags are true and a view is attached. The presenter also posts
 * call and SMS payloads with a user's mobile number, and onStop cancels both loads.
 */
package com.application.hunting.team.members;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHUser;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.hunting.payload.UserProfile;
import app.dao.DaoAccess;
import app.payload.message.BodyPayload;
import app.payload.message.SubjectPayload;
import app.team.members.PendingInvitesCallback;
import app.team.members.TeamMembersCallback;
import app.team.members.TeamMembersData;
import app.team.members.TeamMembersView;
import app.mvp.BasePresenter;

import java.util.List;

public class TeamMembersPresenter
        extends LcaPresenterBase<TeamMembersView>
        implements BasePresenter<TeamMembersView> {

    public ApiRequests.EmptyListener<List<EHUser>> usersCallback;
    public ApiRequests.EmptyListener<List<EHDog>> dogsCallback;

    /**
     * Never set in this class; passed to the view unchanged inside TeamMembersData.
     */
    public List<EHUser> members;
    public List<EHUser> guests;
    public List<EHDog> dogs;

    /**
     * Both flags must be true before anything is shown, so one finished request alone never
     * updates the view.
     */
    public boolean usersLoaded;
    public boolean dogsLoaded;

    /**
     * Read once from preferences when the presenter is built.
     */
    public UserProfile currentUser;

    public TeamMembersPresenter() {
        super();

        usersLoaded = false;
        dogsLoaded = false;
        currentUser = AppPreferences.getLoggedUser();
    }

    @Override
    public void onStart() {
        // Cancelling first flags the listeners from an earlier onStart, so only the fresh ones set
        // up below stay live.
        cancelPendingLoads();

        usersLoaded = false;
        dogsLoaded = false;
        onSuccess();

        usersLoaded = false;
        TeamMembersCallback membersCallback = new TeamMembersCallback(this);
        // Kept so that a later onStart or onStop can mark it cancelled.
        usersCallback = membersCallback;
        EasyhuntApp.apiClient.fetchUsers(membersCallback);

        dogsLoaded = false;
        dogsCallback = new PendingInvitesCallback(this);
        EasyhuntApp.apiClient.fetchDogs(AppPreferences.getTeamId(), dogsCallback);
    }

    public final void cancelPendingLoads() {
        if (usersCallback != null) {
            usersCallback.cancelled = true;
        }
        if (dogsCallback != null) {
            dogsCallback.cancelled = true;
        }
    }

    /**
     * Static and taking the presenter, so a callback can call it with the presenter it holds. For
     * example, when users finish first, usersLoaded is true and dogsLoaded false, so nothing
     * happens. Once dogs finish, both flags are true, loading is hidden and the data is shown.
     */
    public static void updateViewIfLoaded(TeamMembersPresenter presenter) {
        if (presenter.usersLoaded && presenter.dogsLoaded && presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.showMembers(new TeamMembersData(
                    presenter.members,
                    presenter.guests,
                    presenter.dogs
            ));
        }
    }

    public void callUser(Long userId) {
        // Looks the user up locally by id and posts the mobile number as a SubjectPayload; smsUser
        // does the same with a BodyPayload.
        EHUser user = DaoAccess.getUserById(userId);
        eventBus.post(new SubjectPayload(user.getMobile()));
    }

    public void smsUser(Long userId) {
        EHUser user = DaoAccess.getUserById(userId);
        eventBus.post(new BodyPayload(user.getMobile()));
    }

    @Override
    public void onStop() {
        // Unregisters first, then flags both listeners cancelled.
        unregisterEventBus();

        cancelPendingLoads();
    }
}
