/*
 * Converts the marker layer's current items into a FeatureCollection. It does not reload them
 * first, so it reflects whatever items the layer already holds. MarkerRefreshTask is the variant
 * that reloads.
 */
package app.map.layer.task;

import com.mapbox.geojson.FeatureCollection;

import app.map.layer.BaseMarkerLayer;
import app.task.AsyncLoader;

public class MarkerFeaturesTask extends AsyncLoader {

    public BaseMarkerLayer markerLayerHelper;

    public MarkerFeaturesTask(BaseMarkerLayer markerLayerHelper, ResultCallback<FeatureCollection> resultCallback) {
        super(resultCallback);

        // Fails at construction when the helper is missing, because load dereferences its layer
        // field.
        if(markerLayerHelper == null){
            throw new IllegalArgumentException("Argument 'markerLayerHelper' cannot be null");
        }

        this.markerLayerHelper = markerLayerHelper;
    }

    @Override
    public Object load()  {
        return markerLayerHelper.layer.toFeatureCollection();
    }
}
