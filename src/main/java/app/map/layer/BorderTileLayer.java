/*
 * Shows raster tiles from a WMS endpoint, limited to one border's bounding box and requested only
 * from zoom 10.9 upward. The constructor stores the border and then sets style values depending on
 * whether the saved map type is satellite. createSource reads the stored border to bound the tile
 * set.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.dao.EHBorder;
import com.application.hunting.map.MapType;

import app.core.AppPreferences;
import app.map2.MapConstants;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.TileSet;

public class BorderTileLayer extends RasterLayerBase {
    public EHBorder border;
    public BorderTileLayer(MapboxMap context, String row_second, String last_row_format, EHBorder border) {
        super(context, row_second, last_row_format);
        this.border = border;
        applyMapStyle();
    }
    @Override
    public TileSet createSource() {
        // Border bounds are converted to the float array that setBounds takes, so no tiles are
        // requested outside the border's box.
        Float[] float_array = AppUtils.toFloatArray(AppUtils.toBounds(border.getBounds()));
        // Used for both the width and the height of each tile request.
        Integer integer = 256;
        // The map fills the bbox placeholder for each tile in EPSG:3857.
        TileSet rasterTileSet = new TileSet("tileset", String.format("https://geoserver.tiles.example/geoserver/wms?version=1.3&service=WMS&request=GetMap&exceptions=XML&layers=ortofoto:ortofoto&styles=&srs=epsg:3857&bbox={bbox-epsg-3857}&width=%d&height=%d&format=image/vnd.jpeg-png&transparent=true&tiled=true", integer, integer));
        rasterTileSet.setBounds(float_array);
        rasterTileSet.setMinZoom(10.9F);
        rasterTileSet.setAttribution("Fastighetsgränser © Lantmäteriet");
        return rasterTileSet;
    }
    public void applyMapStyle(){
        // Both branches set the same source name, autoHide and sort order; they differ in halo and
        // text offset values, and only the non-satellite branch sets iconOpacity.
        if(AppPreferences.getMapType() == MapType.SATELLITE) {
            LayerStyle style = getStyle();
            style.sourceName = "satellite";
            style.autoHide = true;
            style.haloWidth = MapConstants.scaleAlias;
            style.haloBlur = MapConstants.zeroBlur;
            style.textOffsetX = MapConstants.zeroOffset;
            style.textOffsetY = MapConstants.zeroSpacing;
            style.sortOrder = 256;
        } else {
            LayerStyle style = getStyle();
            style.sourceName = "satellite";
            style.autoHide = true;
            style.haloWidth = MapConstants.unitScaleAlias;
            style.haloBlur = MapConstants.zeroRadius;
            style.textOffsetX = MapConstants.fillOpacity;
            style.textOffsetY = MapConstants.strokeOpacity;
            style.iconOpacity = MapConstants.zeroAlpha;
            style.sortOrder = 256;
        }
    }
}
