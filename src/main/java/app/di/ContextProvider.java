/*
 * Supplies EasyhuntApp.appContext as a Provider. A null module throws a NullPointerException, and
 * a context that is not yet set fails the Preconditions.checkNotNull check.
 */
package app.di;

import android.content.Context;

import com.application.hunting.EasyhuntApp;

import dagger.internal.Preconditions;

public final class ContextProvider implements javax.inject.Provider {
  public final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {

    if (module == null) {
      throw null;
    }
      Context result = EasyhuntApp.appContext;

     Preconditions.checkNotNull(result,
        "Cannot return null from a non-@Nullable @Provides method");
     return result;
  }
}
