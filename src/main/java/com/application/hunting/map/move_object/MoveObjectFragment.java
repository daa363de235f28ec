/*
 * Ends a map-object move by reporting the chosen position in two ways. The target fragment, if
 * set, gets it through onActivityResult with RESULT_OK under NEW_LOCATION_RESULT_EXTRA. If the
 * arguments hold a class under OBJECT_MOVED_EVENT_CLASS_ARG, a new instance of that class gets the
 * position and is posted on the app event bus.
 */
package com.application.hunting.map.move_object;

import android.app.Activity;
import android.content.Intent;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.activities.MoveMapObjectFragment;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.di.AppComponent;

import java.io.Serializable;

public class MoveObjectFragment extends MoveMapObjectFragment {
    public static final String TAG = MoveObjectFragment.class.getName();
    final static public String NEW_LOCATION_RESULT_EXTRA = MoveObjectFragment.class.getCanonicalName() + ".NEW_LOCATION_RESULT";


    @Override
    public void finishWithPosition(LatLng position) {
        if (getTargetFragment() != null) {
            Intent data = new Intent();
            data.putExtra(NEW_LOCATION_RESULT_EXTRA, position);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        // The stored class must be a concrete ObjectMovedEvent subclass with a public no-argument
        // constructor; any failure to create it is rethrown as a RuntimeException.
        if ( ensureArguments().getSerializable("OBJECT_MOVED_EVENT_CLASS_ARG") != null) {
            ObjectMovedEvent event;
            try {
                event = (ObjectMovedEvent) ((Class) ensureArguments().getSerializable("OBJECT_MOVED_EVENT_CLASS_ARG")).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            event.setNewLocation(position);
            ((AppComponent)EasyhuntApp.getComponent()).getEventBus().post(event);
        }
    }


    /**
     * Base for move events posted by finishWithPosition; subclasses are created by reflection and
     * so need a no-argument constructor.
     */
    public static abstract class ObjectMovedEvent implements Serializable {
        public LatLng newLocation;

        public LatLng getNewLocation() {
            return newLocation;
        }

        public void setNewLocation(LatLng newLocation) {
            this.newLocation = newLocation;
        }
    }

}
