/*
 * Places a text label for each configured scale distance just north of the device's last known
 * location. It then keeps only the labels whose matching MapConstants.textSizes entry does not
 * exceed this layer's radius. buildFeatures fills the shared features list under the instance
 * lock, and filterByRadius reads it under the same lock, so a filter never runs while the list is
 * being refilled.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.content.Context;
import android.location.Location;

import app.di.AppComponent;
import app.map2.MapConstants;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class DistanceRingLayer extends SymbolLayerBase {
    @javax.inject.Inject public Context context;
    /**
     * Compared against MapConstants.textSizes in filterByRadius; set by the constructor.
     */
    public double radius = 0;
    public final List<Feature> features = new ArrayList<>();

    public DistanceRingLayer(MapboxMap mapContext, String sourceId, String baseLayerId, double radius) {
        super(mapContext, sourceId, baseLayerId);
        this.radius = radius;
        // The Android context comes from the application component's provider and is needed to
        // resolve the label color resource.
        this.context = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();
        LayerStyle style = getStyle();
        style.sourceName = "BASE_2_LAYER";
        style.autoHide = false;
        style.textFields = MapConstants.FontConstants.fallbackFonts;
        style.textSize = 15f;
        style.textFont = "center";
        style.textColor = "bottom";
        style.textOpacity = .2f;
        style.zIndex = R.color.black;
    }

    @Override
    public List<Feature> buildFeatures() {
        synchronized (this) {
            features.clear();
            Location myLocation = MapConstants.lastLocationHolder.getLastLocation();
            // Without a known location the list stays empty, and filterByRadius then returns an
            // empty list.
            if (myLocation != null) {
                // One color, resolved once per build, is shared by all labels.
                String orangeRedColor = AppUtils.intToHexColor(androidx.core.content.ContextCompat.getColor(context, R.color.easyhunt_logo_orange));
                for (int distance : MapConstants.scaleDistances) {

                    // north of me
                    double latPlusMetre = myLocation.getLatitude() + (2.0 + distance) / 111111;
                    double lngSame = myLocation.getLongitude();

                    LatLng newPoint = new LatLng(latPlusMetre, lngSame);
                    features.add(createFeature(newPoint, distance + "m", orangeRedColor));
                }
            }
        }
        return filterByRadius();
    }

    public final synchronized List<Feature> filterByRadius() {
        List<Feature> filteredList = new ArrayList<>();
        for (int i = 0; i < features.size(); i++) {
            // Feature i is paired with textSizes[i] by index, in the order of
            // MapConstants.scaleDistances. With radius 500, a label is kept only if its entry is
            // at most 500.
            if (radius >= MapConstants.textSizes[i] && features.get(i) != null) {
                filteredList.add(features.get(i));
            }
        }
        return filteredList;
    }
}
