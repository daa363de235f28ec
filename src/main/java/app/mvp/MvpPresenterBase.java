package app.mvp;

import api.callback.ApiRequests;

import app.di.AppComponent;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;

/**
 * Base presenter that passes results to the view only while a view is attached.
 */
public abstract class MvpPresenterBase<T extends MvpView> implements MvpPresenter<T> {

    public de.greenrobot.event.EventBus eventBus;
    public T view;
    public ApiRequests sessionManager;
    /**
     * The same requests object under the names the presenters use.
     */
    public ApiRequests api;
    public ApiRequests apiRequests;

    public MvpPresenterBase() {
        super();
        // The event bus and session manager are resolved once, at construction.
        this.eventBus = ((AppComponent) EasyhuntApp.getAppComponent())
                .getEventBus();

        this.sessionManager = ((AppComponent) AppUtils.getInstance())
                .getSessionManager();
        this.api = this.apiRequests = this.sessionManager;
    }

    public void hideLoadingIfAttached() {
        if (isViewAttached()) {
            view.hideLoading();
        }
    }

    /**
     * Registration is skipped when this presenter is already registered on the bus, so a second call does
     * nothing.
     */
    public void registerEventBus() {
        de.greenrobot.event.EventBus bus = eventBus;
        if (bus != null) {
            boolean registered;
            // same check as the event bus does for registered subscribers
            synchronized (bus) {
                // The lookup runs while holding the bus monitor.
                registered = bus.isRegistered(this);
            }
            if (!registered) {
                eventBus.register(this);
            }
        }
    }

    public void unregisterEventBus() {
        de.greenrobot.event.EventBus bus = eventBus;
        if (bus != null) {
            boolean registered;
            synchronized (bus) {
                registered = bus.isRegistered(this);
            }
            // Only a presenter already present is unregistered, so repeated calls do nothing.
            if (registered) {
                eventBus.unregister(this);
            }
        }
    }


    public void onErrorCode(int errorCode) {
        if (isViewAttached()) {
            view.hideLoading();
            view.showErrorCode(errorCode);
        }
    }

    /**
     * error is dereferenced only while a view is attached.
     */
    public void onError(EHAPIError error) {
        if (isViewAttached()) {
            view.hideLoading();
            view.showError(error.getErrorMessage());
        }
    }

    public void onSuccess() {
        if (isViewAttached()) {
            view.showSuccess();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void onStop() {
        // Stopping drops the event bus registration.
        unregisterEventBus();
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
