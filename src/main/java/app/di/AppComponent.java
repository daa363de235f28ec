/*
 * Holds one provider for each of four app-wide objects: the Context, the TranslationManager, the
 * event bus and the ApiRequests object. Each provider is created from AppModule and wrapped so the
 * object is fetched on first use and then cached. Getters and extra provider fields are aliases
 * that read through to these four, so every name returns the same cached object.
 */
package app.di;

import android.content.Context;

import api.callback.ApiRequests;

import app.translation.ui.TranslationManager;

public final class AppComponent implements DependencyComponent {

    public javax.inject.Provider<Context> contextProvider;

    public javax.inject.Provider<TranslationManager> stringResourcesProvider;

    public javax.inject.Provider<de.greenrobot.event.EventBus> eventBusProvider;

    public javax.inject.Provider<ApiRequests> sessionManagerProvider;

    /**
     * DoubleCheck wraps each provider so that its get runs once, on first use, and later calls
     * return the cached object.
     */
    public AppComponent(AppModule module, AppComponentBuilder builder) {
        this.contextProvider = dagger.internal.DoubleCheck.provider(new ContextProvider(module));
        this.stringResourcesProvider = dagger.internal.DoubleCheck.provider(new StringResourcesProvider(module));
        this.eventBusProvider = dagger.internal.DoubleCheck.provider(new EventBusProvider(module));
        this.sessionManagerProvider = dagger.internal.DoubleCheck.provider(new SessionManagerProvider(module));
    }

    public ApiRequests getSessionManager() {
        return sessionManagerProvider.get();
    }

    public Context getContext() {
        return contextProvider.get();
    }

    public de.greenrobot.event.EventBus getEventBus() {
        return eventBusProvider.get();
    }

    public TranslationManager getStringResources() {
        return stringResourcesProvider.get();
    }

    /**
     * The same providers under the names adapters read.
     */
    public javax.inject.Provider<TranslationManager> translationManagerProvider = () -> stringResourcesProvider.get();

    /**
     * Reads through to contextProvider, so it hands out the same cached Context.
     */
    public javax.inject.Provider<Context> appContextProvider = () -> contextProvider.get();

    /**
     * The classes passed here take their dependencies themselves, so there is nothing to inject.
     */
    public void inject(Object target) {
    }

    /**
     * Returns the same ApiRequests object as getSessionManager.
     */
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
