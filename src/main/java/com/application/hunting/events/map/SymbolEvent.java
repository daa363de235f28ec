/*
 * Event object describing a map symbol action by type, with optional payload fields that callers
 * fill as needed; only the position-based constructor checks its type.
 */
package com.application.hunting.events.map;

import android.location.Location;

import com.application.hunting.dao.EHSymbol;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.map.marker2.SymbolMarker;

import java.io.File;

public class SymbolEvent {

    public enum EventType {
        CREATE_INPUT, UPDATE_INPUT, CREATE, UPDATE, REMOVE
    }

    public EHSymbol symbol;
    public EventType type;
    public LatLng latLng;
    public File file;
    public Location location;
    public boolean flag;

    public SymbolEvent(EventType type) {
        this.type = type;
    }

    /**
     * Throws IllegalArgumentException for any other type, so only CREATE_INPUT events can be built
     * from a bare position.
     */
    public SymbolEvent(LatLng latLng, EventType type) {
        if (type != EventType.CREATE_INPUT) {
            throw new IllegalArgumentException("This constructor should be used only for CREATE_INPUT event type.");
        }
        this.latLng = latLng;
        this.type = type;
    }

    /**
     * Copies only the marker's symbol, not its position; a null marker fails here.
     */
    public SymbolEvent(SymbolMarker marker, EventType type) {
        this.symbol = marker.symbol;
        this.type = type;
    }

}
