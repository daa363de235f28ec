/*
 * Holds a conversation being set up (title, message, attachments, chosen user ids and a team
 * filter) and calls the API for the user picker. loadUsers searches users by text and teams, keeps
 * one live request by cancelling the previous callback, and shows results while a view is
 * attached. createConversation sends the stored fields and, on success, posts a ConversationSignal
 * on the event bus.
 */
package com.application.hunting.syledor;

import android.net.Uri;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.network.error.EHAPIError;

import app.mvp.BasePresenter;
import app.conversation.callback.ConversationUsersView;
import app.payload.conversation.ConversationSignal;
import api.callback.ApiRequests;
import api.callback.ApiRequests.EmptyListener;
import api.callback.ListResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SyledorUserListPresenter extends LcaPresenterBase<ConversationUsersView> implements BasePresenter<ConversationUsersView> {

    /**
     * Passed to createConversation as it stands; this class only creates it empty, so whoever
     * selects users must add to it.
     */
    public ArrayList<Long> userIds;
    /**
     * The team filter that the fragment passes with each search.
     */
    public ArrayList<Long> teamIds;
    public String title;
    public String message;
    public List<Uri> attachments;
    public EmptyListener<ArrayList<EHSyledorConversation.UserResponse>> usersCallback;
    public String searchString;
    public List<EHSyledorConversation.UserResponse> users;

    public EmptyListener<EHSyledorConversation> createCallback;

    public SyledorUserListPresenter(String title, String message, List<Uri> attachments) {
        this.title = title;
        this.message = message;
        this.attachments = attachments;
        this.teamIds = new ArrayList<>();
        this.userIds = new ArrayList<>();
    }

    @Override
    public void onStart() {
        // The first load uses empty search text and the current team filter.
        loadUsers("", teamIds);
    }

    public final void cancelUsersRequest() {
        if (usersCallback != null)
            usersCallback.cancelled = true;
    }

    /**
     * The searchString parameter shadows the field, so this method does not update the field; the
     * query listener stores it separately.
     */
    public final void loadUsers(String searchString, ArrayList<Long> teamIds) {
        cancelUsersRequest();
        usersCallback = new EmptyListener<ArrayList<EHSyledorConversation.UserResponse>>() {
            @Override
            public void onError(EHAPIError ehapiError) {
                cancelUsersRequest();
                SyledorUserListPresenter.this.onError(ehapiError);
            }

            @Override
            public void onSuccess(ArrayList<EHSyledorConversation.UserResponse> userResponses) {
                pause();
                users = userResponses;
                if (isViewAttached()) {
                    pause();
                    view.showUsers(users);
                }
            }
        };
        onSuccess();
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        EmptyListener<ArrayList<EHSyledorConversation.UserResponse>> callback = this.usersCallback;
        EHSyledorConversation.UserRequest request = new EHSyledorConversation.UserRequest();
        request.searchString = searchString;
        request.teams = teamIds;
        ListResultCallback resultCallback = new ListResultCallback(apiRequests, callback);
        apiRequests.service.getSyledorUsersAccordingToParameters(request, resultCallback);
    }

    public void createConversation() {
        // A creation still pending is marked cancelled, so after repeated taps only the newest
        // callback stays live.
        if (createCallback != null)
            createCallback.cancelled = true;
        createCallback = new EmptyListener<EHSyledorConversation>() {
            @Override
            public void onError(EHAPIError ehapiError) {
                SyledorUserListPresenter.this.onError(ehapiError);
            }

            @Override
            public void onSuccess(EHSyledorConversation ehSyledorConversation) {
                pause();
                // SyledorListPresenter reloads its first page when it receives a
                // ConversationSignal.
                eventBus.post(new ConversationSignal());
            }
        };
        onSuccess();
        // Title, message and attachments are the constructor values; userIds holds whatever has
        // been collected by now.
        EasyhuntApp.apiRequests.createConversation(title, message, userIds, attachments, createCallback);
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        // Marks the pending search cancelled, while a creation in flight keeps its callback.
        cancelUsersRequest();
    }

    @Override
    public void detachView() {
        pause();
        // The pending search is not cancelled here, but its onSuccess checks isViewAttached before
        // using the view.
        view = null;
    }
}
