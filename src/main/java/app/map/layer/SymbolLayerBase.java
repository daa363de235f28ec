/*
 * Base for text-only symbol layers drawn from a GeoJSON source. Each feature carries its label and
 * an optional color as properties, and createLayer binds the layer's text field and color to those
 * properties while the remaining text settings come from the layer style. createFeature builds
 * features in that shape, and the source comes from the inherited createSource.
 */
package app.map.layer;

import android.graphics.Color;
import android.text.TextUtils;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import app.map2.MapConstants;
import app.map.style.StyleLayerUpdater;

import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.utils.ColorUtils;

public abstract class SymbolLayerBase extends FeatureLayer {

    public SymbolLayerBase(MapboxMap mapContext, String sourceId, String layerId) {
        super(mapContext, sourceId, layerId);
        // Defaults as createLayer maps them: overlap allowed, size 11, the preferred font list,
        // justify and anchor both center, halo blur 0 and a black halo color.
        this.getStyle().iconOffset = true;
        this.getStyle().textSize = 11.0f;
        this.getStyle().textFields = MapConstants.FontConstants.preferredFonts;
        this.getStyle().textFont = "center";
        this.getStyle().textColor = "center";
        // A halo width of 0 leaves the halo properties unset in createLayer.
        this.getStyle().textOpacity = 0f;
        this.getStyle().lineOpacity = 0f;
        this.getStyle().zIndex = Color.BLACK;
    }

    @Override
    public void createLayer(final boolean hide) {
        LayerStyle style = getStyle();
        GeoJsonSource source = createSource(hide);
        SymbolLayer layer = new SymbolLayer(layerId, sourceId);
        layer.setProperties(
                new LayoutPropertyValue<>("text-field", Expression.get("textField")),
                new LayoutPropertyValue<>("text-allow-overlap", style.iconOffset),
                new LayoutPropertyValue<>("text-size", style.textSize),
                new PaintPropertyValue<>("text-color", Expression.get("textColor")),
                new LayoutPropertyValue<>("text-font", style.textFields),
                new LayoutPropertyValue<>("text-justify", style.textFont),
                new LayoutPropertyValue<>("text-anchor", style.textColor)
        );
        // Halo properties are added only for a positive width, so the blur and color defaults take
        // effect only once a subclass raises textOpacity.
        if (style.textOpacity > 0f) {
            layer.setProperties(
                    new PaintPropertyValue<>("text-halo-width", style.textOpacity),
                    new PaintPropertyValue<>("text-halo-blur", style.lineOpacity),
                    new PaintPropertyValue<>("text-halo-color", ColorUtils.colorToRgbaString(style.zIndex))
            );
        }
        StyleLayerUpdater styleLayerUpdater = new StyleLayerUpdater(source, layer, style.sourceName, style.autoHide);
        styleLayerUpdater.applyStyle(mapboxMap);
    }
    /**
     * Builds a point feature for this layer; Point.fromLngLat takes longitude first, hence the
     * swapped order relative to LatLng.
     */
    public final Feature createFeature(LatLng position, String text, String color) {
        Feature feature = Feature.fromGeometry(Point.fromLngLat(
                position.getLongitude(), position.getLatitude()
        ));
        feature.addStringProperty("textField", text);
        // A null or empty color is left out, so the feature carries no textColor property.
        if (!TextUtils.isEmpty(color)) {
            feature.addStringProperty("textColor", color);
        }
        return feature;
    }

}
