package app.di;

import android.content.Context;

import api.callback.ApiRequests;

import app.translation.ui.TranslationManager;

/**
 * Holds one provider per dependency, and each getter goes through its provider on every call.
 */
public final class AppComponent implements DependencyComponent {

    public k.a.c_2<Context> contextProvider;

    public k.a.c_2<TranslationManager> stringResourcesProvider;

    public k.a.c_2<f.a.a.c_2> eventBusProvider;

    public k.a.c_2<ApiRequests> sessionManagerProvider;

    /**
     * Every provider is wrapped here, and the getters call get on the wrapped one.
     */
    public AppComponent(AppModule module, AppComponentBuilder builder) {
        this.contextProvider = e.a.a_2.a(new ContextProvider(module));
        this.stringResourcesProvider = e.a.a_2.a(new StringResourcesProvider(module));
        this.eventBusProvider = e.a.a_2.a(new EventBusProvider(module));
        this.sessionManagerProvider = e.a.a_2.a(new SessionManagerProvider(module));
    }

    public ApiRequests getSessionManager() {
        return sessionManagerProvider.get();
    }

    public Context getContext() {
        return contextProvider.get();
    }

    public f.a.a.c_2 getEventBus() {
        return eventBusProvider.get();
    }

    public TranslationManager getStringResources() {
        return stringResourcesProvider.get();
    }

    /**
     * The same providers under the names adapters read.
     */
    public javax.inject.Provider<TranslationManager> translationManagerProvider = () -> stringResourcesProvider.get();

    public javax.inject.Provider<Context> appContextProvider = () -> contextProvider.get();

    /**
     * The classes passed here take their dependencies themselves, so there is nothing to inject.
     */
    public void inject(Object target) {
    }

    public ApiRequests getNotificationHelper() {
        return getSessionManager();
    }

    public de.greenrobot.event.EventBus eventBus() {
        return getEventBus();
    }

    public TranslationManager translationManager() {
        return getStringResources();
    }
}
