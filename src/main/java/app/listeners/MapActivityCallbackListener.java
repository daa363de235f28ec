package app.listeners;

import com.application.hunting.activities.MapActivity;

import com.github.pwittchen.networkevents.library.BusWrapper;

import de.greenrobot.event.EventBus;

/**
 * Keeps the map activity and the given listener as final fields and declares no methods of its
 * own.
 */
public class MapActivityCallbackListener implements BusWrapper {

    public final MapActivity activity;
    public final EventBus listener;

    public MapActivityCallbackListener(MapActivity activity, EventBus listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
