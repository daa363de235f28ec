package app.di;

import com.application.hunting.EasyhuntApp;

import d.n.a.v.i_2;

public final class EventBusProvider implements k.a.c_2 {
  public final AppModule module;

  public EventBusProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {

    // throw null raises a NullPointerException when there is no module.
    if (module == null) {
      throw null;
    }
    // The static event bus field is read on each get call.
    f.a.a.c_2 result = EasyhuntApp.eventBus;

    i_2.k(result,
        "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
