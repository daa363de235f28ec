/*
 * Builds one BorderTileLayer for each stored border in the background. Source and layer ids take
 * the form "ORTO_SOURCE_<id>" and "ORTO_LAYER_<id>". Unlike the boundary task, this one does not
 * check for bounds. Cancelling the task stops the loop and returns the partial list.
 */
package app.map.layer.task;

import com.application.hunting.dao.EHBorder;

import app.dao.DaoAccess;
import app.map.layer.BorderTileLayer;
import app.map.layer.MapLayer;
import app.task.AsyncLoader;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class BorderSourcesTask extends AsyncLoader {

    public MapboxMap mapboxMap;

    public BorderSourcesTask(MapboxMap mapboxMap, ResultCallback<List<MapLayer>> resultCallback) {
        super(resultCallback);

        this.mapboxMap = mapboxMap;
    }

    @Override
    public Object load()  {
        List<EHBorder> borders = DaoAccess.getBorders();
        List<MapLayer> layers = new ArrayList<>();
        for( EHBorder entity : borders ){
            // cancel loader?
            if(this.isTaskCancelled()){
                break;
            }

            String sourceId = String.format( "ORTO_SOURCE_%s", entity.getId());
            String layerId  = String.format( "ORTO_LAYER_%s", entity.getId());
            layers.add(new BorderTileLayer(mapboxMap, sourceId, layerId, entity));
        }

        return layers;
    }

}
