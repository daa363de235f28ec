/*
 * Supplies a raster tile source that requests one team's WMS layer as 256 by 256 pixel tiles in
 * Web Mercator (EPSG:3857). Both the workspace and the layer prefix use the team id from
 * preferences, so team 42 and a layer named roads give layers=TEAM_42:roads. Mapbox replaces
 * {bbox-epsg-3857} with each tile's bounding box, and no tiles are requested below zoom 10.9.
 */
package app.map.layer;

import com.application.hunting.dao.EHMapLayer;

import app.core.AppPreferences;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.TileSet;

public class WmsTileLayer extends RasterLayerBase {
    /**
     * Supplies the layer name for the tile request and the opacity read into the style.
     */
    public EHMapLayer mapLayer;

    public WmsTileLayer(MapboxMap mapContext, String sourceId, String baseLayerId, EHMapLayer mapLayer) {
        super(mapContext, sourceId, baseLayerId);

        this.mapLayer = mapLayer;
        LayerStyle style = getStyle();
        style.sourceName = "BASE_1_LAYER";
        style.autoHide = false;
        style.haloWidth = mapLayer.getLayerOpacity();
        style.sortOrder = 256;
    }

    @Override
    public TileSet createSource() {
        String nickName = String.valueOf(AppPreferences.getTeamId());
        String url = String.format("https://tiles.example/geoserver/TEAM_%s/wms?service=WMS&version=1.3&request=GetMap&" +
                    "layers=TEAM_%s:%s&" +
                    "styles=&" +
                    "width=%d&height=%d&tiled=true&srs=EPSG:3857&" +
                    "format=image/vnd.jpeg-png&" +
                    "transparent=true" +
                    "&bbox={bbox-epsg-3857}",
                nickName, nickName, mapLayer.getName(), 256, 256);

        TileSet tileSet = new TileSet("tileset", url);
        tileSet.setMinZoom(10.9f);
        return tileSet;
    }

}
