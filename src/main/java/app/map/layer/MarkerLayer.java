/*
 * Marker layer that shows one info window through an InfoWindowLayer, which the constructor builds
 * and stores in layerState. select opens a window for a given source, or closes it when the same
 * title is selected again. onTap checks whether a tap lands on the rendered window and finds the
 * window's screen rectangle from its anchor, bitmap size and icon offset. It then finds the tapped
 * hit rectangle and posts a TrackEntryHolder event. Any tap while a window is open closes it.
 */
package app.map.layer;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.application.hunting.EasyhuntApp;
import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import app.location.TrackEntryHolder;
import app.map2.ListenerBridge;
import app.map2.MapConstants;
import app.map.marker2.InfoWindowData;
import app.map.marker2.InfoWindowLayer;
import app.map.marker2.ViewHitRects;
import app.map.style.StyleLayerUpdater;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;
import java.util.Map;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public class MarkerLayer extends BaseLayer {

    public InfoWindowLayer layerState;
    public String selectedId = null;

    public MarkerLayer(MapboxMap mapboxMap, String sourceId, String layerId) {
        super(mapboxMap, sourceId, layerId);
        // Cached per-zoom widths are handed to the info window layer as its valuesByKey.
        Map<Double, Float> stops = MapConstants.zoomWidthCache.getWidthsByZoom();
        InfoWindowLayer infoWindowLayer = new InfoWindowLayer(mapboxMap, sourceId, layerId, null);
        infoWindowLayer.featureId = "BASE_4_LAYER";
        infoWindowLayer.showInfoWindow = true;
        infoWindowLayer.valuesByKey = stops;
        // The source starts with the features the info window layer builds now. Icon image and
        // anchor are read per feature, and applyIconOffsets sets the offsets.
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(infoWindowLayer.buildFeatures());
        GeoJsonSource source = new GeoJsonSource(infoWindowLayer.sourceId, featureCollection);
        SymbolLayer symbolLayer = new SymbolLayer(infoWindowLayer.layerId, infoWindowLayer.sourceId);
        symbolLayer.setProperties(
                PropertyFactory.iconImage(Expression.get("iconImage")),
                new LayoutPropertyValue<>("icon-anchor", Expression.get("iconAnchor")));
        infoWindowLayer.applyIconOffsets(symbolLayer);
        new StyleLayerUpdater(source, symbolLayer, infoWindowLayer.featureId, infoWindowLayer.showInfoWindow)
                .applyStyle(infoWindowLayer.style);
        layerState = infoWindowLayer;
    }

    @Override
    public boolean onTap(LatLng tapPoint) {

        final InfoWindowLayer currentState = layerState;
        boolean inClick = false;

        InfoWindowLayer.InfoWindowSource currentModel = currentState.infoWindowSource;

        // With no open window nothing is tested and the method returns false.
        if (currentModel != null) {

            //bounds click
            PointF point = currentState.style.getProjection().toScreenLocation(tapPoint);
            // Only features rendered in the info window's own layer count, so taps elsewhere are
            // misses.
            List<Feature> features = currentState.style.queryRenderedFeatures(point, new String[]{currentState.layerId});


            if (!features.isEmpty()) {

                InfoWindowData item = (InfoWindowData) currentModel;
                LatLng latLng = new LatLng(
                        Double.valueOf(item.latLng.getLatitude()).doubleValue(),
                        Double.valueOf(item.latLng.getLongitude()).doubleValue());
                // The screen point of the window's coordinate is the starting point for locating
                // its bitmap.
                PointF offset = currentState.style.getProjection().toScreenLocation(latLng);
                //apply stops
                Float[] iconOffset = null;
                // A pinned window takes its offset from offsetsByKey. The loop keeps each entry's
                // offset in iteration order and stops at the first key above the current zoom, or
                // ends with the last entry. For example, keys 10 and 14 at zoom 12 give the offset
                // stored for 14.
                if (currentState.isPinned() && currentState.valuesByKey != null) {
                    Double zoom = currentState.style.getCameraPosition().zoom;
                    for (Map.Entry<Double, Float[]> entry : currentState.offsetsByKey.entrySet()) {
                        iconOffset = entry.getValue();
                        if (entry.getKey() > zoom) {
                            break;
                        }
                    }
                } else if (currentState.iconOffset != null) {
                    // Otherwise the offset is a fixed two-element JSON array read as x then y.
                    JsonArray offsets = currentState.iconOffset;
                    iconOffset = new Float[]{offsets.get(0).getAsFloat(), offsets.get(1).getAsFloat()};
                }

                if (iconOffset != null) {
                    offset.offset(iconOffset[0], iconOffset[1]);
                }

                Bitmap bitmap = item.getBitmap();
                int offsetX = bitmap.getWidth();
                int offsetY = bitmap.getHeight();
                String imageAnchor = currentState.iconAnchor;
                float width = (float) offsetX;
                float height = (float) offsetY;
                PointF imageOffsets = new PointF();
                // TextUtils.isEmpty covers both null and empty, and either one means center.
                if (TextUtils.isEmpty(imageAnchor)) {
                    imageAnchor = "center";
                }

                // Each case gives the shift from the anchor point to the bitmap's center, with
                // screen y growing downward. For example, with "bottom" the center of a 100x40
                // bitmap lies 20 above the point, so imageOffsets is (0, -20).
                switch (imageAnchor) {
                    case "bottom":
                        imageOffsets.set(0.0F, -height / 2.0F);
                        break;
                    case "bottom-left":
                        imageOffsets.set(width / 2.0F, -height / 2.0F);
                        break;
                    case "bottom-right":
                        imageOffsets.set(-width / 2.0F, -height / 2.0F);
                        break;
                    case "center":
                        imageOffsets.set(0.0F, 0.0F);
                        break;
                    case "left":
                        imageOffsets.set(width / 2.0F, 0.0F);
                        break;
                    case "right":
                        imageOffsets.set(-width / 2.0F, 0.0F);
                        break;
                    case "top":
                        imageOffsets.set(0.0F, height / 2.0F);
                        break;
                    case "top-left":
                        imageOffsets.set(width / 2.0F, height / 2.0F);
                        break;
                    case "top-right":
                        imageOffsets.set(-width / 2.0F, height / 2.0F);
                        break;
                    default:
                        // Any other anchor string throws out of onTap.
                        throw new IllegalArgumentException("Unknown image anchor type");
                }

                // These give the bitmap's top-left corner on screen, and originPosition is the tap
                // relative to that corner. For example, an anchor at (200, 300) with a 100x40
                // bitmap and "bottom" gives an origin of (150, 260), so a tap at (160, 270)
                // becomes (10, 10).
                float originX = offset.x - width / 2.0F + imageOffsets.x;
                float originY = offset.y - height / 2.0F + imageOffsets.y;
                PointF originPosition = new PointF(point.x - originX, point.y - originY);
                // Only windows that carry a state post an event, but the tap still counts as a hit
                // without one.
                if (item.state != null) {
                    // index of the hit area containing the tap, 0 if none does
                    int index = 0;
                    InfoWindowData.HitRegionSource clickAreas = item.hitRegions;
                    if (clickAreas != null) {
                        // The first rectangle in iteration order that contains the point decides
                        // the index.
                        for (Map.Entry<Integer, RectF> entry : ((ViewHitRects) clickAreas).hitRects.entrySet()) {
                            if (entry.getValue().contains(originPosition.x, originPosition.y)) {
                                index = entry.getKey();
                                break;
                            }
                        }
                    }
                    // The state is cast to ListenerBridge; any other type throws
                    // ClassCastException.
                    ListenerBridge listener = (ListenerBridge) item.state;
                    EasyhuntApp.eventBus.post(new TrackEntryHolder(listener.listener, index));
                }

                inClick = true;
            }

            // Hit or miss, the window closes after any tap while one is open.
            currentState.infoWindowSource = null;
            currentState.updateSource();
        }

        // The selection is cleared only when the tap hit the window.
        if (inClick) {
            selectedId = null;
        }
        return inClick;
    }

    @Override
    public void clearLayer() {
        // select(null) always takes the second branch, leaving no window and no selected id.
        select(null);
    }

    /**
     * Toggles by title: selecting the source whose title equals selectedId closes the window, and
     * any other source replaces the one shown. For example, selecting "A" twice opens and then
     * closes it, while "A" then "B" leaves B shown.
     */
    public void select(InfoWindowLayer.InfoWindowSource infoWindowSource) {
        String tappedId = null;
        if (infoWindowSource != null) {
            InfoWindowData item = (InfoWindowData) infoWindowSource;
            tappedId = item.title;
        }

        if (selectedId != null && selectedId.equals(tappedId)) {
            final InfoWindowLayer state = layerState;
            state.infoWindowSource = null;
            // The layer is updated once the map style is available, and then the source is
            // refreshed with no window.
            state.style.getStyle(mapStyle -> state.updateLayer(mapStyle));
            state.updateSource();
            selectedId = null;
        } else {
            final InfoWindowLayer state = layerState;
            state.infoWindowSource = infoWindowSource;
            // Same steps as above, but the source is refreshed with the new window.
            state.style.getStyle(mapStyle -> state.updateLayer(mapStyle));
            state.updateSource();
            selectedId = tappedId;
        }
    }
}
