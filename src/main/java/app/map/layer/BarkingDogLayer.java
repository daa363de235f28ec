/*
 * Builds the point features for an animated layer that marks dogs that are barking intensely. For
 * each dog it reads the tracker and latest position from the local database. It emits a feature
 * only when the position's bark level is BARKS_INTENSE, the position is not OFFLINE, and the
 * tracker lets the current user see barks. The inherited features list is refilled and returned on
 * each call, and createAnimator pairs it with a pulse lasting 1000 milliseconds.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHDogPosition;
import com.application.hunting.dao.EHTracker;
import com.application.hunting.dao.EHUser;
import com.application.hunting.map.etrackers.BarkLevel;
import com.application.hunting.utils.IdleUtils;
import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.image.util.ShareUtils;
import app.markers.DefaultPulseAnimation;
import app.markers.PulseAnimation;

import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class BarkingDogLayer extends AnimatedLayer {

    public BarkingDogLayer(MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(mapContext, sourceId, baseLayerId);
    }

    @Override
    public List<Feature> buildFeatures() {
        // Cleared first so a rebuild never keeps features from an earlier call.
        features.clear();
        EHUser selfUser = DaoAccess.getUserByNameOrEmail(AppPreferences.getUsername());
        List<EHDog> dogs = DaoAccess.getDogs();

        for (EHDog dog : dogs) {
            EHTracker tracker = dog.getTracker();
            // Bark visibility depends on whether the signed-in user owns the dog's tracker; this
            // flag is passed to isBarksVisible below.
            boolean amITrackerOwner = dog.userIsTrackerOwner(selfUser);
            EHDogPosition position = DaoAccess.getLatestDogPosition(dog);
            // A dog is skipped before any parsing when it has no tracker, no stored position, or a
            // latest position without a bark level.
            if ((tracker != null) && (position != null) && (position.getBarkLevel() != null)) {
                boolean isBarkable = tracker.isBarksVisible(amITrackerOwner);
                IdleUtils.IdleState idleState = ShareUtils.getIdleState(position.getUpdated(), true);
                BarkLevel barkLevel = BarkLevel.fromString(position.getBarkLevel());

                // Both checks must pass; then only the BARKS_INTENSE level produces a feature, and
                // any other parsed level is ignored.
                if ((idleState != IdleUtils.IdleState.OFFLINE) && isBarkable) {
                    if (barkLevel == BarkLevel.BARKS_INTENSE) {
                        LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());

                        // point feature carrying this layer's icon
                        String iconImage = this.baseLayerId;
                        // The icon name is this layer's base layer id, and a null id aborts the
                        // whole build with an exception.
                        if (iconImage == null) {
                            throw new IllegalArgumentException("Arguments 'latLng' and 'iconImage' can not be null");
                        }
                        Feature feature = Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                        feature.addStringProperty("iconImage", iconImage);
                        JsonArray iconOffset = AppUtils.toJsonArray(null, null);
                        // The offset property is written only when the helper returns an array.
                        if (iconOffset != null) {
                            feature.addProperty("iconOffset", iconOffset);
                        }
                        features.add(feature);
                    }
                }
            }
        }

        return features;
    }

    @Override
    public PulseAnimation createAnimator() {
        return new DefaultPulseAnimation(1000L, animationListener);
    }

}
