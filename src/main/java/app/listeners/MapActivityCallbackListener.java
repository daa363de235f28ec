package app.listeners;

import com.application.hunting.activities.MapActivity;

import d.g.d.a.a.a_2;

import f.a.a.c_2;

/**
 * Keeps the map activity and the given listener as final fields and declares no methods of its
 * own.
 */
public class MapActivityCallbackListener implements a_2 {

    public final MapActivity activity;
    public final c_2 listener;

    public MapActivityCallbackListener(MapActivity activity, c_2 listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
