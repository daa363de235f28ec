package com.application.hunting.common.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.mvp.BasePresenter;
import app.mvp.MvpPresenterBase;
import app.mvp.MvpView;

public abstract class LcaPresenterBase<T extends MvpView>
        extends MvpPresenterBase<T> implements BasePresenter<T>, LifecycleObserver {

    /**
     * Runs on the ON_DESTROY event of the lifecycle given to bindView. It detaches the view
     * first, then stops, so pending work is cancelled once the view is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onViewDestroyed() {
        detachView();
        onStop();
    }

    @Override
    public void bindView(T view, Lifecycle lifecycle) {
        this.view = view;
        lifecycle.addObserver(this);
    }

    /**
     * Final and always throws, so a view can only be attached together with its lifecycle.
     */
    @Override
    public final void setView(T view) {
        throw new UnsupportedOperationException("Use bindView(T view, Lifecycle lifecycle) instead.");
    }
}
