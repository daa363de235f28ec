/*
 * Receives loaded layers, creates each one and stores it by layer id in the fragment's property
 * layers, then refreshes the boundaries once for the whole batch.
 */
package app.hunting.map;

import app.map.layer.MapLayer;
import app.map.layer.PropertyBoundaryLayer;
import app.task.AsyncLoader;

import java.util.List;

public class CirclesCallback extends AsyncLoader.NoopResultCallback<List<MapLayer>> {
    public final HuntingMapFragment owner;

    public CirclesCallback(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<MapLayer> circles) {
        // Each layer must be a PropertyBoundaryLayer, or the cast throws.
        for (MapLayer map : circles) {
            ((PropertyBoundaryLayer) map).createLayer(true);

            owner.propertyLayers.put(map.getLayerId(), map);
        }

        HuntingMapFragment.refreshPropertyBoundaries(owner);
    }
}
