/*
 * Supplies the ApiRequests object stored in EasyhuntApp.apiRequests as a Provider. A null module
 * throws a NullPointerException, and a null field fails the Preconditions.checkNotNull check
 * instead of returning null.
 */
package app.di;

import com.application.hunting.EasyhuntApp;

import api.callback.ApiRequests;

import dagger.internal.Preconditions;

public final class SessionManagerProvider implements javax.inject.Provider {
    public final AppModule module;

    public SessionManagerProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {

        if (module == null) {
            throw null;
        }
        ApiRequests result = EasyhuntApp.apiRequests;

        Preconditions.checkNotNull(result,
                "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
