/*
 * Builds a raster tile source for property boundaries from a WMS base URL held in string
 * resources. showText chooses between the text layer and the boundary line layer, and the map type
 * chooses the rendering style. The tiles are limited to the given border's bounds, and the
 * constructor fixes the style values used when the layer is drawn.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHBorder;
import com.application.hunting.map.MapType;

import app.map2.MapConstants;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.TileSet;

public class PropertyBoundaryLayer extends RasterLayerBase {
    public boolean showText;
    public EHBorder border;
    public MapType mapType;
    public PropertyBoundaryLayer(MapboxMap map, String first, String second,
                                 boolean showText, EHBorder border, MapType mapType) {
        super(map, first, second);
        this.showText = showText;
        this.border = border;
        this.mapType = mapType;
        LayerStyle style = getStyle();
        style.sourceName = "BASE_1_LAYER";
        style.autoHide = false;
        style.iconSize = MapConstants.maxTextSize;
        style.sortOrder = 128;
        style.haloWidth = MapConstants.unitScale;
        style.haloBlur = MapConstants.zeroValue;
        style.textOffsetX = MapConstants.zeroPadding;
    }

    @Override
    public TileSet createSource() {
        boolean str_type = showText;
        MapType map_type = mapType;
        String str_base_url = EasyhuntApp.appContext.getString(R.string.property_boundary_base_url);
        String str_layers = str_type ? "text" : "granser";
        String str_styles;
        // Styles are chosen by the map type's position in MapType.
        switch (map_type.ordinal()) {
            case 0:
                str_styles = "registerkarta";
                break;
            case 3:
                str_styles = "morkbakgrund";
                break;
            case 4:
                str_styles = "ljusbakgrund";
                break;
            default:
                throw new IllegalArgumentException(String.format("Unknown map type (%s) for property boundaries", map_type));
        }
        String str_template = "%s/?VERSION=1.3.0&SERVICE=WMS&REQUEST=GetMap&EXCEPTIONS=XML&LAYERS=%s&STYLES=%s&CRS=epsg:3857&BBOX={bbox-epsg-3857}&width=%s&height=%s&FORMAT=image/png";
        // Requests 128-pixel tiles in both dimensions.
        String str_url = String.format(str_template, str_base_url, str_layers, str_styles, Integer.valueOf(128), Integer.valueOf(128));
        // Tiles outside the border's bounding box are not requested.
        Float[] array_float = AppUtils.toFloatArray(AppUtils.toBounds(border.getBounds()));
        TileSet tileset = new TileSet("tileset", str_url);
        tileset.setBounds(array_float);
        tileset.setAttribution("Fastighetsgränser © Lantmäteriet");
        return tileset;
    }
}
