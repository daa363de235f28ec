/*
 * Builds a FeatureCollection from the features that the given FeatureLayer produces, running the
 * work through the async loader.
 */
package app.map.layer.task;

import com.mapbox.geojson.FeatureCollection;

import app.map.layer.FeatureLayer;
import app.task.AsyncLoader;

public class LayerFeaturesTask extends AsyncLoader {

    public FeatureLayer layerHelper;

    public LayerFeaturesTask(FeatureLayer layerHelper, ResultCallback<FeatureCollection> resultCallback) {
        super(resultCallback);

        // The layer is checked up front so that a missing argument fails at construction, not
        // later inside load.
        if(layerHelper == null){
            throw new IllegalArgumentException("Argument 'layerHelper' cannot be null");
        }

        this.layerHelper = layerHelper;
    }

    @Override
    public Object load()  {
        return FeatureCollection.fromFeatures(layerHelper.buildFeatures());
    }

}
