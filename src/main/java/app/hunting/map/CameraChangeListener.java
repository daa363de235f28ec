/*
 * Runs when the map camera stops moving and compares the new camera with zoom and bearing values
 * cached on HuntingMapFragment. A zoom change passes the zoom to the layers under
 * DISTANCE_CIRCLES_LAYER and DISTANCE_MARKERS_LAYER when distance tracking is on, and re-centres
 * on a followed device. A bearing change of at least one degree counter-rotates every DogMarker in
 * DOGS_LAYER and then refreshes that layer. Each cached value is written back only when its branch
 * runs, so the next idle event compares against it.
 */
package app.hunting.map;

import app.utils.AppUtils;
import app.map.layer.DistanceRingLayer;
import app.map.layer.DogPositionLayer;
import app.map.layer.LocationCircleLayer;
import app.map.layer.MapLayer;
import app.map.marker2.DogMarker;
import app.map.marker2.MarkerGroup;

import java.util.List;
import java.util.Set;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class CameraChangeListener implements MapboxMap.OnCameraIdleListener {
    public final HuntingMapFragment owner;

    public CameraChangeListener(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraIdle() {
        if (owner.mapboxMap != null) {
            double distance = owner.mapboxMap.getCameraPosition().zoom;
            double rotation = owner.mapboxMap.getCameraPosition().bearing;

            // Compared exactly, so any zoom change however small takes this branch.
            if (owner.previousDistance != distance) {
                // The zoom level itself is what both distance layers receive as their zoom and
                // radius.
                owner.distanceCircleRadius = distance;

                if (owner.isDistanceTrackingEnabled()) {
                    MapLayer distLayer = owner.layersByName.get("DISTANCE_CIRCLES_LAYER");

                    if (distLayer instanceof LocationCircleLayer) {
                        LocationCircleLayer circlesLayer = (LocationCircleLayer) distLayer;

                        circlesLayer.zoom = owner.distanceCircleRadius;
                        circlesLayer.updateFeatures(circlesLayer.visibleFeatures());
                    }

                    MapLayer circlesLayer = owner.layersByName.get("DISTANCE_MARKERS_LAYER");

                    if (circlesLayer instanceof DistanceRingLayer) {
                        DistanceRingLayer markersLayer = (DistanceRingLayer) circlesLayer;

                        markersLayer.radius = owner.distanceCircleRadius;
                        markersLayer.updateFeatures(markersLayer.filterByRadius());
                    }
                }

                if (owner.followTracker != null && owner.followTracker.hasSelectedDevice()) {
                    // Moves to the followed device's location while keeping the current zoom.
                    AppUtils.animateCamera(owner.mapboxMap, owner.followTracker.selectedLocation, owner.mapboxMap.getCameraPosition().zoom, false, 300);
                }

                owner.previousDistance = distance;
            }

            // lastBearing changes only when the threshold is met, so small turns add up: with last
            // 10.0, a bearing of 10.6 does nothing, and a later 11.2 updates.
            if (Math.abs(rotation - owner.lastBearing) >= 1.0) {
                owner.lastBearing = rotation;

                MapLayer dogsLayer = owner.layersByName.get("DOGS_LAYER");

                if (dogsLayer instanceof DogPositionLayer) {
                    List<MarkerGroup.MarkerItem> dogs = ((DogPositionLayer) dogsLayer).layer.items;

                    if (dogs != null) {
                        // Counter-rotation: bearing 90 gives 270, and bearing 0 gives 360.
                        float newRotation = 360 - (float) rotation;

                        for (MarkerGroup.MarkerItem item : dogs) {
                            // Every item in the dogs layer must be a DogMarker, or this cast
                            // throws ClassCastException.
                            DogMarker marker = (DogMarker) item;

                            marker.rotationOffset = newRotation;
                        }
                    }
                }

                // Only the dogs layer is refreshed, since only its markers got a new offset.
                Set<String> layerIds = AppUtils.setOf(new String[]{"DOGS_LAYER"});

                for (String layerId : layerIds) {
                    owner.refreshLayer(layerId, null);
                }
            }
        }
    }
}
