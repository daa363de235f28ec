/*
 * Base for raster tile layers. A subclass provides the TileSet, and createLayer turns the style
 * values into a RasterSource plus a RasterLayer and installs them through StyleLayerUpdater.
 * Showing and clearing both rebuild the layer and differ only in its visibility.
 */
package app.map.layer;

import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.RasterSource;

import app.map.style.StyleLayerUpdater;

import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.TileSet;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

/**
 * Raster layers keep their paint values in LayerStyle fields named for other uses; createLayer
 * maps each one to a raster property.
 */
public abstract class RasterLayerBase extends BaseLayer {
    public abstract TileSet createSource();

    public RasterLayerBase(MapboxMap mapContext, String sourceId, String layerId) {
        super(mapContext, sourceId, layerId);
        // Defaults as createLayer reads them: min zoom 0, tile size 512, opacity 1, hue rotation
        // 0, contrast 0, minimum brightness 0 and saturation 0, which draws the tiles unchanged
        // from zoom 0.
        this.getStyle().iconSize = 0.0f;
        this.getStyle().sortOrder = 512;
        this.getStyle().haloWidth = 1.0f;
        this.getStyle().haloBlur = 0.0f;
        this.getStyle().textOffsetX = 0.0f;
        this.getStyle().textOffsetY = 0.0f;
        this.getStyle().iconOpacity = 0.0f;
    }

    @Override
    public void createLayer(final boolean hide) {
        LayerStyle style = getStyle();
        TileSet tileSet = createSource();
        // The third RasterSource argument is the tile size, taken from sortOrder.
        RasterSource source = new RasterSource(sourceId, tileSet, style.sortOrder);
        RasterLayer layer = new RasterLayer(layerId, sourceId);
        layer.setProperties(
                PropertyFactory.visibility(hide == false ? "visible" : "none"),
                new PaintPropertyValue<>("raster-opacity", style.haloWidth),
                new PaintPropertyValue<>("raster-hue-rotate", style.haloBlur),
                new PaintPropertyValue<>("raster-contrast", style.textOffsetX),
                new PaintPropertyValue<>("raster-brightness-min", style.textOffsetY),
                new PaintPropertyValue<>("raster-saturation", style.iconOpacity)
        );
        // iconSize serves as the minimum zoom, so with the default of 0 the layer is drawn at
        // every zoom.
        float minZoom = style.iconSize;
        layer.setMinZoom(minZoom);
        StyleLayerUpdater styleLayerUpdater = new StyleLayerUpdater(source, layer, style.sourceName, style.autoHide);
        styleLayerUpdater.applyStyle(mapboxMap);
    }

    @Override
    public void displayLayer() {
        createLayer(false);
    }

    @Override
    public void clearLayer() {
        createLayer(true);
    }
}
