package app.listeners;

import com.application.hunting.activities.MapActivity;

import com.github.pwittchen.networkevents.library.BusWrapper;

import de.greenrobot.event.EventBus;

/**
 * Keeps the map activity and the given listener as final fields and passes network events on
 * to the listener.
 */
public class MapActivityCallbackListener implements BusWrapper {

    public final MapActivity activity;
    public final EventBus listener;

    public MapActivityCallbackListener(MapActivity activity, EventBus listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void post(Object event) {
        listener.post(event);
    }
}
