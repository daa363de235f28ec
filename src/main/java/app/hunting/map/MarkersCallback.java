/*
 * Receives loaded layers, creates each one and stores it by layer id in the fragment's map type
 * layers, then updates layer visibility once for the whole batch.
 */
package app.hunting.map;

import app.map.layer.MapLayer;
import app.map.layer.WmsTileLayer;
import app.task.AsyncLoader;

import java.util.List;

public class MarkersCallback extends AsyncLoader.NoopResultCallback<List<MapLayer>> {
    public final HuntingMapFragment owner;

    public MarkersCallback(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<MapLayer> layers) {
        // Each layer must be a WmsTileLayer, or the cast throws.
        for (MapLayer map : layers) {
            ((WmsTileLayer) map).createLayer(true);

            owner.mapTypeLayers.put(map.getLayerId(), map);
        }

        HuntingMapFragment.updateLayerVisibility(owner);
    }
}
