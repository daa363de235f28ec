/*
 * Drives the invite-member form. Starting clears the form. Stopping unregisters the event bus and
 * marks any pending request listener as cancelled. Detaching hides the loading indicator before
 * the view is dropped.
 */
package com.application.hunting.team.members;

import com.application.hunting.common.mvp.LcaPresenterBase;

import api.callback.ApiRequests;
import app.team.members.InviteMemberView;
import app.mvp.BasePresenter;

import retrofit.client.Response;

public class InviteMemberPresenter
        extends LcaPresenterBase<InviteMemberView>
        implements BasePresenter<InviteMemberView> {

    /**
     * Null until assigned; onStop only flags it cancelled when present.
     */
    public ApiRequests.EmptyListener<Response> responseHolder;

    @Override
    public void onStart() {
        if (isViewAttached()) {
            view.clearForm();
        }
    }

    @Override
    public void onStop() {
        unregisterEventBus();

        if (responseHolder != null) {
            responseHolder.cancelled = true;
        }
    }

    @Override
    public void detachView() {
        hideLoadingIfAttached();

        // Cleared only after hiding loading, because hideLoadingIfAttached depends on the view
        // still being attached.
        view = null;
    }
}
