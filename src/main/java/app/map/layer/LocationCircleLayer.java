/*
 * Draws concentric scale rings around the last known location, one ring per entry in the scale
 * distance list. buildFeatures rebuilds the full ring list under this instance's lock and then
 * returns visibleFeatures. visibleFeatures filters the rings by comparing the layer's zoom with a
 * threshold for each ring index. Both methods lock the same monitor, so filtering never sees a
 * half-rebuilt list.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.content.Context;
import android.location.Location;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.di.AppComponent;
import app.map2.MapConstants;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class LocationCircleLayer extends LineFeatureLayer {
    public final List<Feature> features = new ArrayList<>();
    /**
     * Set at construction; visibleFeatures reads it each time, so a new value takes effect on the
     * next filter without rebuilding the rings.
     */
    public double zoom;
    @javax.inject.Inject
    public Context context;

    public LocationCircleLayer(MapboxMap map, String first, String second, double zoom) {
        super(map, first, second);
        this.zoom = zoom;
        context = ((AppComponent) EasyhuntApp.getComponent()).contextProvider.get();
        LayerStyle style = getStyle();
        style.sourceName = "BASE_1_LAYER";
        style.autoHide = true;
    }

    @Override
    public List<Feature> buildFeatures() {
        synchronized (LocationCircleLayer.this) {
            // Cleared first, so when no location is known the list stays empty and no rings are
            // returned.
            features.clear();
            Location location = MapConstants.lastLocationHolder.getLastLocation();
            if (location != null) {
                LatLng coordinates = new LatLng(location);
                final float strokeWidth = MapConstants.minZoom;
                final String strokeColor = AppUtils.intToHexColor(androidx.core.content.ContextCompat.getColor(context, R.color.easyhunt_logo_orange));
                for (final int scaleDistance : MapConstants.scaleDistances) {
                    List<LatLng> points = AppUtils.circlePoints(coordinates, scaleDistance);
                    // Repeating the first point closes each ring.
                    points.add(points.get(0));
                    features.add(buildLineFeature(points, strokeWidth, strokeColor, 0.6f));
                }
            }
        }
        return visibleFeatures();
    }

    public final synchronized List<Feature> visibleFeatures() {
        // On each zoom level show different number of scale circles.
        List<Feature> visibleFeatures = new ArrayList<>();
        for (int ceil = 0; ceil < features.size(); ++ceil) {
            // Ring i is kept only when zoom is at least threshold i, so raising the zoom past a
            // threshold adds that ring; the threshold array needs at least as many entries as
            // there are rings.
            if (zoom >= MapConstants.textSizes[ceil] && features.get(ceil) != null) {
                visibleFeatures.add(features.get(ceil));
            }
        }
        return visibleFeatures;
    }
}
