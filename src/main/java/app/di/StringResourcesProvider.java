/*
 * Supplies the shared TranslationManager from TranslationManager.getInstance() as a Provider. A
 * null module throws a NullPointerException, and a null instance fails the
 * Preconditions.checkNotNull check.
 */
package app.di;

import app.translation.ui.TranslationManager;

import dagger.internal.Preconditions;

public final class StringResourcesProvider implements javax.inject.Provider {
    public final AppModule module;

    public StringResourcesProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {

        if (module == null) {
            throw null;
        }
        TranslationManager result = TranslationManager.getInstance();

        Preconditions.checkNotNull(result,
                "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
