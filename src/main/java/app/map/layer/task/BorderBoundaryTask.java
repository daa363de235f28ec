/*
 * Builds the property boundary layers for every stored border in the background. Borders without
 * bounds are skipped. Each border with bounds gets six layers: an outline layer and a text layer
 * for each of three map types. If the task is cancelled, the loop stops and the layers built so
 * far are returned.
 */
package app.map.layer.task;

import com.application.hunting.dao.EHBorder;
import com.application.hunting.map.MapType;

import app.dao.DaoAccess;
import app.map.layer.MapLayer;
import app.map.layer.PropertyBoundaryLayer;
import app.task.AsyncLoader;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class BorderBoundaryTask extends AsyncLoader {

    public MapboxMap mapboxMap;

    public BorderBoundaryTask(MapboxMap mapboxMap, ResultCallback<List<MapLayer>> resultCallback) {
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

            // A border must have bounds to get boundary layers, so a border without bounds
            // contributes nothing.
            if(entity.hasBounds()){
                MapType[] mapTypes = new MapType[] { MapType.EMAP, MapType.SATELLITE, MapType.ROAD };
                for( MapType mapType : mapTypes ) {
                    layers.add(createBoundaryLayer(false, entity, mapType));
                    layers.add(createBoundaryLayer(true, entity, mapType));
                }
            }
        }

        return layers;
    }

    public final MapLayer createBoundaryLayer(boolean showText, EHBorder border, MapType mapType) {
        // The type part of the ids is "TEXT" for the text variant and "GRANSER" for the outline.
        String type = (showText ? "text" : "granser").toUpperCase();
        // For example, border id 7 with text on returns "PROPERTY_BOUNDARY_SOURCE_TEXT_7_"
        // followed by the map type's string form. The border id and map type keep the ids distinct
        // across all six layers.
        String sourceId = String.format("PROPERTY_BOUNDARY_SOURCE_%s_%s_%s", type, border.getId(), mapType);
        String layerId  = String.format("PROPERTY_BOUNDARY_LAYER_%s_%s_%s",  type, border.getId(), mapType);
        return new PropertyBoundaryLayer(mapboxMap, sourceId, layerId, showText, border, mapType);
    }

}
