/*
 * Backs SyledorCreateFragment, which stores each new create callback in pendingCall after marking
 * the previous one cancelled. When the presenter stops, it unregisters from the event bus and
 * marks any pending request cancelled. detachView hides loading if a view is attached and then
 * drops the view reference.
 */
package com.application.hunting.syledor;

import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHSyledorConversation;

import api.callback.ApiRequests.EmptyListener;
import app.mvp.BasePresenter;
import app.mvp.MvpView;

/**
 * Holds the recipient id and the in-flight create request for SyledorCreateFragment.
 */
public class SyledorCreatePresenter
        extends LcaPresenterBase<MvpView>
        implements BasePresenter<MvpView> {
    public EmptyListener<EHSyledorConversation> pendingCall;
    public Long userId;

    public SyledorCreatePresenter(Long userId) {
       this.userId = userId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        if (pendingCall != null) {
            // The callback is flagged rather than cleared, so the same object stays reachable
            // through pendingCall.
            pendingCall.cancelled = true;
        }
    }

    @Override
    public void detachView() {
        hideLoadingIfAttached();
        view = null;
    }

}
