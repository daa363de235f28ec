/*
 * Receives loaded layers, creates each one and stores it by layer id in the fragment's ortho
 * layers, then refreshes those layers once for the whole batch.
 */
package app.hunting.map;

import app.map.layer.BorderTileLayer;
import app.map.layer.MapLayer;
import app.task.AsyncLoader;

import java.util.List;

public class LinesCallback extends AsyncLoader.NoopResultCallback<List<MapLayer>> {
    public final HuntingMapFragment owner;

    public LinesCallback(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<MapLayer> orthoLayers) {
        // Each layer must be a BorderTileLayer, or the cast throws.
        for (MapLayer map : orthoLayers) {
            ((BorderTileLayer) map).createLayer(true);

            owner.orthoLayers.put(map.getLayerId(), map);
        }

        HuntingMapFragment.refreshOrthoLayers(owner);
    }
}
