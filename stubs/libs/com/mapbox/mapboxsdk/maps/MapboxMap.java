// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. Keeps the camera, style, polylines and listeners in memory; camera moves end at once (idle
// listeners hear of them through the main thread's queue) and nothing is rendered. A query of rendered features finds
// a symbol within a tap's reach of its point or under its icon, placed as the layer's icon image, size, anchor and
// offset place it.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Polylines are only kept in a list here: they are never drawn, never found by queries and never
 * take taps. Their ids are counted up by this class, while the SDK gets ids from the native map.
 */
public final class MapboxMap {
    private static final float TAP_RADIUS_DP = 24;

    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent;
    private final float density;
    private CameraPosition cameraPosition = CameraPosition.DEFAULT;
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style style;
    private final List<Style.OnStyleLoaded> awaitingStyleGetters = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    MapboxMap(MapView mapView, float density) {
        this.projection = new Projection(this, mapView);
        this.density = density;
        this.locationComponent = new LocationComponent(this);
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition position = update.getCameraPosition(this);
        double zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        cameraPosition = new CameraPosition(position.target, zoom, position.tilt, position.bearing, position.padding);
        for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) {
            listener.onCameraMove();
        }
        // onFinish comes synchronously, before any camera-idle listener runs, because no move here
        // takes time.
        if (callback != null) {
            callback.onFinish();
        }
        // As the library, camera-idle listeners hear of the move on the main thread after it returns.
        mainHandler.post(() -> {
            for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) {
                listener.onCameraIdle();
            }
        });
    }

    public void easeCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    /**
     * The duration is dropped: the SDK eases over it, while here the move is the same instant jump
     * as moveCamera.
     */
    public void easeCamera(CameraUpdate update, int durationMs) {
        moveCamera(update, null);
    }

    public void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update, callback);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update, callback);
    }

    /**
     * As with easeCamera, the duration is ignored and nothing animates.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update, callback);
    }

    /**
     * Nothing is ever running, so this does nothing and no CancelableCallback ever gets onCancel.
     * In the SDK, cancelling stops a running transition and reports onCancel.
     */
    public void cancelTransitions() {
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    // Style

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    /** The style "loads" at once: nothing is fetched. */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
        }
        style = new Style(uri);
        if (callback != null) {
            callback.onStyleLoaded(style);
        }
        List<Style.OnStyleLoaded> getters = new ArrayList<>(awaitingStyleGetters);
        awaitingStyleGetters.clear();
        for (Style.OnStyleLoaded getter : getters) {
            getter.onStyleLoaded(style);
        }
    }

    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    public void getStyle(Style.OnStyleLoaded callback) {
        if (getStyle() != null) {
            callback.onStyleLoaded(style);
        } else {
            awaitingStyleGetters.add(callback);
        }
    }

    /** Point features of symbol layers shown at this zoom within a tap's reach of the view pixel or drawn with their icon over it, topmost first. */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    /** A filter is not evaluated here, so only null is accepted. */
    public List<Feature> queryRenderedFeatures(PointF coordinates, Expression filter, String... layerIds) {
        if (filter != null) {
            throw new UnsupportedOperationException("filters are not evaluated by this stand-in");
        }
        List<Feature> result = new ArrayList<>();
        if (getStyle() == null) {
            return result;
        }
        // The reach is a tolerance added here, for example 24 × 3 = 72 px at density 3. The SDK
        // hit-tests only the drawn symbols, with no slop around their points.
        float radius = TAP_RADIUS_DP * density;
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            // The layer's own filter, its text and symbol collision are not considered. A symbol
            // that the SDK would hide by filter or collision is still found here, and one hit only
            // through its label is missed.
            if (!(layer instanceof SymbolLayer) || "none".equals(layer.getVisibility().getValue())
                    || cameraPosition.zoom < layer.getMinZoom() || cameraPosition.zoom >= layer.getMaxZoom()
                    || (layerIds != null && layerIds.length > 0 && !contains(layerIds, layer.getId()))) {
                continue;
            }
            Source source = style.getSource(((SymbolLayer) layer).getSourceId());
            // The SDK also queries vector and other sources; here only GeoJSON sources are
            // searched.
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(null)) {
                if (feature.geometry() instanceof Point) {
                    Point point = (Point) feature.geometry();
                    PointF pixel = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                    if (Math.hypot(pixel.x - coordinates.x, pixel.y - coordinates.y) <= radius
                            || iconCovers((SymbolLayer) layer, feature, pixel, coordinates)) {
                        result.add(feature);
                    }
                }
            }
        }
        return result;
    }

    /** Whether the feature's icon, drawn as the layer's icon properties place it, covers the view pixel. */
    private boolean iconCovers(SymbolLayer layer, Feature feature, PointF at, PointF pixel) {
        Object name = evaluate(((PropertyValue<?>) layer.getIconImage()).value, feature);
        Bitmap image = name instanceof String ? style.getImage((String) name) : null;
        Object size = layer.getIconSize().isNull() ? (Object) 1f : evaluate(((PropertyValue<?>) layer.getIconSize()).value, feature);
        Object anchor = layer.getIconAnchor().isNull() ? "center" : evaluate(((PropertyValue<?>) layer.getIconAnchor()).value, feature);
        double[] offset = layer.getIconOffset().isNull() ? new double[2] : numbers(evaluate(((PropertyValue<?>) layer.getIconOffset()).value, feature));
        if (image == null || !(size instanceof Number) || !(anchor instanceof String) || offset == null) {
            return false;
        }
        double scale = ((Number) size).doubleValue();
        double width = image.getWidth() * scale;
        double height = image.getHeight() * scale;
        String place = (String) anchor;
        double left = at.x + offset[0] * scale * density - (place.endsWith("left") ? 0 : place.endsWith("right") ? width : width / 2);
        double top = at.y + offset[1] * scale * density - (place.startsWith("top") ? 0 : place.startsWith("bottom") ? height : height / 2);
        return pixel.x >= left && pixel.x < left + width && pixel.y >= top && pixel.y < top + height;
    }

    /** A property's value for the feature at the camera's zoom: literals, get, zoom and interpolate; null for the rest. */
    private Object evaluate(Object value, Feature feature) {
        if (value instanceof Expression.ExpressionLiteral) {
            return ((Expression.ExpressionLiteral) value).toValue();
        }
        return value instanceof Expression ? evaluateArray(((Expression) value).toArray(), feature) : value;
    }

    private Object evaluateArray(Object[] expression, Feature feature) {
        switch (String.valueOf(expression[0])) {
            case "literal":
                return expression[1];
            case "zoom":
                return cameraPosition.zoom;
            case "get":
                JsonElement property = feature.getProperty(String.valueOf(expression[1]));
                return property == null ? null : property.isJsonArray() ? numbers(property) : !property.isJsonPrimitive() ? null
                        : property.getAsJsonPrimitive().isNumber() ? (Object) property.getAsDouble() : property.getAsString();
            case "interpolate":
                Object[] type = (Object[]) expression[1];
                // Every interpolation type except exponential, cubic-bezier included, is computed
                // here as linear with base 1. The SDK follows the bezier's control points.
                double base = "exponential".equals(type[0]) ? ((Number) type[1]).doubleValue() : 1;
                Object input = expression[2] instanceof Object[] ? evaluateArray((Object[]) expression[2], feature) : expression[2];
                if (!(input instanceof Number) || expression.length < 5) {
                    return null;
                }
                double x = ((Number) input).doubleValue();
                int i = 3;
                while (i + 2 < expression.length && ((Number) expression[i + 2]).doubleValue() <= x) {
                    i += 2;
                }
                double x0 = ((Number) expression[i]).doubleValue();
                double x1 = i + 2 < expression.length ? ((Number) expression[i + 2]).doubleValue() : x0;
                double t = x <= x0 || x1 == x0 ? 0 : base == 1 ? (x - x0) / (x1 - x0)
                        : (Math.pow(base, x - x0) - 1) / (Math.pow(base, x1 - x0) - 1);
                double[] from = numbers(expression[i + 1]);
                double[] to = numbers(i + 2 < expression.length ? expression[i + 3] : expression[i + 1]);
                if (from == null || to == null) {
                    return null;
                }
                double[] result = new double[from.length];
                for (int k = 0; k < from.length; k++) {
                    result[k] = from[k] + (to[k] - from[k]) * t;
                }
                return expression[i + 1] instanceof Number ? (Object) result[0] : result;
            // step, match, case, coalesce and other operators give null here, while the SDK
            // evaluates them. So an icon whose image, size, anchor or offset uses one of them
            // never counts as covering the pixel, and only the tap radius can find it.
            default:
                return null;
        }
    }

    /** A number or an array of numbers (a Java array, or a JSON one) as doubles; null for anything else. */
    private static double[] numbers(Object value) {
        if (value instanceof Number) {
            return new double[]{((Number) value).doubleValue()};
        }
        if (value instanceof double[]) {
            return (double[]) value;
        }
        if (value instanceof JsonElement && ((JsonElement) value).isJsonArray()) {
            JsonArray array = ((JsonElement) value).getAsJsonArray();
            double[] result = new double[array.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = array.get(i).getAsDouble();
            }
            return result;
        }
        if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            double[] result = new double[array.length];
            for (int i = 0; i < result.length; i++) {
                if (!(array[i] instanceof Number)) {
                    return null;
                }
                result[i] = ((Number) array[i]).doubleValue();
            }
            return result;
        }
        return null;
    }

    private static boolean contains(String[] ids, String id) {
        for (String each : ids) {
            if (each.equals(id)) {
                return true;
            }
        }
        return false;
    }

    // Annotations

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        Polyline polyline = polylineOptions.getPolyline();
        // Each id is the last listed polyline's id plus one, starting at 0. Removing the last
        // polyline lets its id be given out again.
        polyline.setId(polylines.isEmpty() ? 0 : polylines.get(polylines.size() - 1).getId() + 1);
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> addPolylines(List<PolylineOptions> polylineOptionsList) {
        List<Polyline> added = new ArrayList<>();
        for (PolylineOptions options : polylineOptionsList) {
            added.add(addPolyline(options));
        }
        return added;
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void deselectMarkers() {
    }

    public void clear() {
        polylines.clear();
    }

    // Listeners

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.remove(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.remove(listener);
    }

    /** A tap on the MapView: the first listener that returns true consumes it. */
    boolean onTap(PointF point, boolean longClick) {
        LatLng latLng = projection.fromScreenLocation(point);
        if (longClick) {
            for (OnMapLongClickListener listener : new ArrayList<>(mapLongClickListeners)) {
                if (listener.onMapLongClick(latLng)) {
                    return true;
                }
            }
        } else {
            for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
                if (listener.onMapClick(latLng)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }
}
