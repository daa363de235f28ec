package app.di;

import app.translation.ui.TranslationManager;

import d.n.a.v.i_2;

public final class StringResourcesProvider implements k.a.c_2 {
    public final AppModule module;

    public StringResourcesProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {

        // throw null raises a NullPointerException when there is no module.
        if (module == null) {
            throw null;
        }
        // The TranslationManager singleton is returned, not a new instance.
        TranslationManager result = TranslationManager.getInstance();

        i_2.k(result,
                "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
