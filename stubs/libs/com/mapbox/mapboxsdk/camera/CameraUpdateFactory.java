// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. Makes CameraUpdates; -1 in a field keeps the current value.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Updates are lambdas, resolved against the map's camera when they are applied. The SDK's tiltTo
 * and newLatLngBounds have no counterpart here.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return map -> merge(map.getCameraPosition(), cameraPosition.target, cameraPosition.zoom,
                cameraPosition.tilt, cameraPosition.bearing);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return map -> merge(map.getCameraPosition(), latLng, -1, -1, -1);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> merge(map.getCameraPosition(), latLng, zoom, -1, -1);
    }

    public static CameraUpdate zoomTo(double zoom) {
        return map -> merge(map.getCameraPosition(), null, zoom, -1, -1);
    }

    public static CameraUpdate zoomBy(double amount) {
        return map -> merge(map.getCameraPosition(), null, map.getCameraPosition().zoom + amount, -1, -1);
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static CameraUpdate bearingTo(double bearing) {
        return map -> merge(map.getCameraPosition(), null, -1, -1, bearing);
    }

    /**
     * Padding is never merged in, so newCameraPosition keeps the current padding rather than
     * applying the given one, as the SDK does.
     */
    static CameraPosition merge(CameraPosition current, LatLng target, double zoom, double tilt, double bearing) {
        CameraPosition.Builder builder = new CameraPosition.Builder(current);
        if (target != null) {
            builder.target(target);
        }
        if (zoom != -1) {
            builder.zoom(zoom);
        }
        if (tilt != -1) {
            builder.tilt(tilt);
        }
        if (bearing != -1) {
            builder.bearing(bearing);
        }
        return builder.build();
    }
}
