/*
 * Supplies EasyhuntApp.eventBus as a Provider. A null module throws a NullPointerException, and an
 * unset bus fails the Preconditions.checkNotNull check.
 */
package app.di;

import com.application.hunting.EasyhuntApp;

import dagger.internal.Preconditions;

public final class EventBusProvider implements javax.inject.Provider {
  public final AppModule module;

  public EventBusProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {

    if (module == null) {
      throw null;
    }
    de.greenrobot.event.EventBus result = EasyhuntApp.eventBus;

    Preconditions.checkNotNull(result,
        "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
