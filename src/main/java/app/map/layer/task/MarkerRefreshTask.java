/*
 * Reloads a marker layer's items from storage, then returns them as a FeatureCollection for the
 * map source.
 */
package app.map.layer.task;

import com.mapbox.geojson.FeatureCollection;

import app.map.layer.BaseMarkerLayer;
import app.task.AsyncLoader;

public class MarkerRefreshTask extends AsyncLoader {

    public BaseMarkerLayer markerLayerHelper;

    public MarkerRefreshTask(BaseMarkerLayer markerLayerHelper, ResultCallback<FeatureCollection> resultCallback) {
        super(resultCallback);

        if(markerLayerHelper == null){
            throw new IllegalArgumentException("Argument 'markerLayerHelper' cannot be null");
        }

        this.markerLayerHelper = markerLayerHelper;
    }

    @Override
    public Object load()  {
        // reload items
        markerLayerHelper.layer.items = markerLayerHelper.loadMarkers();

        // Conversion must follow the item replacement above; doing it first would return the stale
        // markers.
        return markerLayerHelper.layer.toFeatureCollection();
    }
}
