/*
 * Draws one colored line per dog through its stored positions from the last
 * EasyhuntApp.dogTrackHours hours. buildFeatures queries each dog's positions since that cut-off,
 * converts them to LatLng points, and hands them to buildLineFeature with the dog's track color.
 * getMinPoints and getLineWidth are the hooks that ShortTrackLayer overrides to change the lines
 * produced.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.content.Context;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHDogPosition;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.di.AppComponent;
import app.dao.DaoAccess;
import app.map2.MapConstants;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class DogTrackLayer extends LineFeatureLayer {

    public DogTrackLayer(MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(mapContext, sourceId, baseLayerId);
        Context context = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();

        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
        // The dash pattern and the round caps and joins apply to every track line this layer
        // draws.
        style.dashArray = MapConstants.outlineWidths;
        style.lineCap = "round";
        style.lineJoin = "round";
    }

    @Override
    public List<Feature> buildFeatures() {
        List<EHDog> dogs = DaoAccess.getDogs();
        List<Feature> featureList = new ArrayList<>();

        // A null or empty dog list yields an empty feature list.
        if ((dogs != null) && (dogs.size() > 0)) {
            DateTime now = DateTime.now();
            int dogTrackHours = EasyhuntApp.dogTrackHours;
            // The track window covers the configured number of hours back from now.
            DateTime dateTime = now.minusHours(dogTrackHours);
            for (EHDog dog : dogs) {
                // With dogTrackHours at 3 and the clock at 12:00, positions from 09:00 onwards are
                // read.
                List<EHDogPosition> positions = DaoAccess.getDogPositionsSince(dog, dateTime);
                List<LatLng> latLngList = new ArrayList<>();

                if (positions != null) {
                    for (EHDogPosition position : positions) {
                        LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());
                        latLngList.add(latLng);
                    }
                }

                String dogColor = AppUtils.colorNameToHex(dog.getTrackColor());
                // A line needs at least two points, so a dog with zero or one position in the
                // window draws nothing.
                if (latLngList.size() > 1) {
                    Feature feature = buildLineFeature(latLngList, getMinPoints(), dogColor, getLineWidth());
                    featureList.add(feature);
                }

            }
        }

        return featureList;
    }

    /**
     * Passed to buildLineFeature as its second argument; ShortTrackLayer returns 6 instead.
     */
    public int getMinPoints() { return 2; }
    public float getLineWidth() { return 1f; }
}
