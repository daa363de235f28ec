/*
 * Reads every stored map layer definition and wraps each one in a WmsTileLayer whose ids are
 * "EHMAP_SOURCE_<id>" and "EHMAP_LAYER_<id>". Cancelling the task returns the layers built so far.
 */
package app.map.layer.task;

import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHMapLayer;

import app.dao.DaoAccess;
import app.map.layer.MapLayer;
import app.map.layer.WmsTileLayer;
import app.task.AsyncLoader;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class MapLayerSourcesTask extends AsyncLoader {

    public MapboxMap mapboxMap;

    public MapLayerSourcesTask(MapboxMap mapboxMap, ResultCallback<List<MapLayer>> resultCallback) {
        super(resultCallback);

        this.mapboxMap = mapboxMap;
    }

    @Override
    public Object load()  {
        // Opens a separate DaoMaster and session on the readable database rather than using
        // DaoAccess.getSession, so this query runs on its own session.
        DaoMaster master = new DaoMaster( DaoAccess.getOpenHelper().getReadableDatabase() );
        DaoSession session = master.newSession();
        List<EHMapLayer> layers = session.getEHMapLayerDao().queryBuilder().list();
        List<MapLayer> mapLayers = new ArrayList<>();
        for( EHMapLayer entity : layers ) {
            // cancel loader?
            if(this.isTaskCancelled()){
                break;
            }

            String sourceId = String.format("EHMAP_SOURCE_%s", entity.getId());
            String layerId  = String.format("EHMAP_LAYER_%s", entity.getId());
            mapLayers.add(new WmsTileLayer(mapboxMap, sourceId, layerId, entity));
        }

        return mapLayers;
    }

}
