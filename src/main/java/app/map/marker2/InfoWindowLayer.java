/*
 * Drives a GeoJSON source and symbol layer that show a single info window. updateSource renders
 * the InfoWindowData bitmap, registers it as the style image "infoWindowImage", and replaces the
 * source's contents with one point feature carrying that icon, a bottom anchor and an offset. With
 * no data or no bitmap, the source is emptied. addLayer and updateLayer look up the existing layer
 * by layerId and set its icon offset: pinned windows with stored values get an expression built
 * from them, and other windows read the feature's own iconOffset property. infoWindowSource must
 * be an InfoWindowData, because it is cast everywhere.
 */
package app.map.marker2;

import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import app.core.AppPreferences;
import app.utils.AppUtils;

import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public class InfoWindowLayer {

    /**
     * buildFeatures and updateSource reach the map style through this field.
     */
    public MapboxMap style;
    public String sourceId;
    public String layerId;
    public InfoWindowSource infoWindowSource;
    /**
     * The offset last computed by buildFeatures; the x component is always 0.
     */
    public JsonArray iconOffset;
    public String iconAnchor;
    public String featureId;
    public boolean showInfoWindow;
    /**
     * The per-key offsets last built by applyIconOffsets.
     */
    public Map<Double, Float[]> offsetsByKey;
    /**
     * Must be assigned by the caller. Each key becomes a stop passed to
     * AppUtils.createZoomExpression, and each value multiplies the vertical offset. While null,
     * the offset comes from the feature property instead.
     */
    public Map<Double, Float> valuesByKey;

    public InfoWindowLayer(final MapboxMap style, String sourceId, String layerId, InfoWindowSource infoWindowSource) {
        this.style = style;
        this.sourceId = sourceId;
        this.layerId = layerId;
        this.infoWindowSource = infoWindowSource;
    }

    /**
     * Returns an empty list or a list with one feature.
     */
    public final List<Feature> buildFeatures() {
        List<Feature> features = new ArrayList<>();
        Feature feature = null;
        if (infoWindowSource != null && ((InfoWindowData) infoWindowSource).getBitmap() != null) {

            // The image is added under the same fixed name on every call, so the newest bitmap
            // replaces the previous one.
            style.getStyle().addImage("infoWindowImage", ((InfoWindowData) this.infoWindowSource).getBitmap(), false);
            // Point.fromLngLat takes longitude first.
            feature = Feature.fromGeometry(Point.fromLngLat(Double.valueOf(((InfoWindowData) infoWindowSource).latLng.getLongitude()), Double.valueOf(((InfoWindowData) infoWindowSource).latLng.getLatitude())));
            feature.addStringProperty("iconImage", "infoWindowImage");
            iconAnchor = "bottom";
            feature.addStringProperty("iconAnchor", iconAnchor);
            // A vertical offset of 10 gives 8.5, and a null offset gives -1.5.
            float verticalOffset = (((InfoWindowData) infoWindowSource).verticalOffset != null ? ((InfoWindowData) infoWindowSource).verticalOffset : 0f) - 1.5f;
            // With scaling on and a marker scale of 1.5, an offset of 8.5 becomes [0, 12.75].
            float scale = isScaledToZoom() ? AppPreferences.getMarkersScale() : 1;
            iconOffset = AppUtils.toJsonArray(0f * scale, verticalOffset * scale);
            if (iconOffset != null) {
                feature.addProperty("iconOffset", iconOffset);
            }
        }
        if (feature != null) {
            features.add(feature);
        }
        return features;
    }

    public boolean isScaledToZoom() {
        return infoWindowSource != null && ((InfoWindowData) infoWindowSource).scaledToZoom != null && ((InfoWindowData) infoWindowSource).scaledToZoom;
    }

    public boolean isPinned() {
        return infoWindowSource != null && ((InfoWindowData) infoWindowSource).pinned != null && ((InfoWindowData) infoWindowSource).pinned;
    }

    /**
     * Both this method and updateLayer expect the layer with layerId to be in the style already;
     * neither creates it.
     */
    public void addLayer(Style mapStyle) {
        applyIconOffsets((SymbolLayer) mapStyle.getLayerAs(layerId));
    }

    public void updateLayer(Style mapStyle) {
        SymbolLayer symbolLayer = (SymbolLayer) mapStyle.getLayerAs(layerId);
        applyIconOffsets(symbolLayer);
    }

    public void updateSource() {
        // The callback runs once the style is available, and the source with sourceId must already
        // exist in it.
        style.getStyle(mapStyle -> {
            GeoJsonSource infoWindowSource = (GeoJsonSource) mapStyle.getSourceAs(sourceId);
            List<Feature> features = buildFeatures();
            infoWindowSource.setGeoJson(FeatureCollection.fromFeatures(features));
        });
    }


    /**
     * The -1.5 is added here after multiplying, whereas buildFeatures subtracts it before scaling.
     * Example: a value of 2 with a vertical offset of 10 gives [0, 18.5].
     */
    public final void applyIconOffsets(SymbolLayer symbolLayer) {
        if (isPinned() && valuesByKey != null) {
            // Per-stop icon offsets, built from the stored per-stop values
            Map<Double, Float[]> offsetsByKey = new LinkedHashMap<>();
            Map<Double, Float> valuesByKey = this.valuesByKey;
            // When there is no source data, an empty map is still passed to the expression
            // builder.
            if (infoWindowSource != null) {
                InfoWindowData iwData = (InfoWindowData) this.infoWindowSource;
                float verticalOffset = (((InfoWindowData) infoWindowSource).verticalOffset != null ? ((InfoWindowData) infoWindowSource).verticalOffset : 0f);
                for (Map.Entry<Double, Float> kv : valuesByKey.entrySet()) {
                    offsetsByKey.put(kv.getKey(), new Float[]{kv.getValue() * 0f, kv.getValue() * verticalOffset - 1.5f});
                }
            }
            this.offsetsByKey = offsetsByKey;
            symbolLayer.setProperties(PropertyFactory.iconOffset(AppUtils.createZoomExpression(offsetsByKey)));
        } else {
            symbolLayer.setProperties(PropertyFactory.iconOffset(Expression.get("iconOffset")));
        }
    }

    public interface InfoWindowSource {

    }
}
