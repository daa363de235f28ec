/*
 * Builds, on a background task, a closed outline ring for each user position whose radius is that
 * position's accuracy, ready to draw on a map. load walks the positions in order and turns each
 * one into PolylineOptions from points computed around its latitude and longitude. Work starts
 * only when execute on the AsyncLoader base is called. The list goes back through the callback
 * given to the constructor.
 */
package app.map.accuracy;

import android.content.Context;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHUserPosition;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.di.AppComponent;
import app.image.util.ShareUtils;
import app.task.AsyncLoader;

import java.util.ArrayList;
import java.util.List;

public class PolylineLoader extends AsyncLoader<List<PolylineOptions>> {

    @javax.inject.Inject
    public Context context = ((AppComponent) EasyhuntApp.getComponent()).contextProvider.get();

    public List<EHUserPosition> positions;

    public PolylineLoader(List<EHUserPosition> positions, ResultCallback<List<PolylineOptions>> callback) {
        super(callback);
        this.positions = positions;
    }

    @Override
    public List<PolylineOptions> load() {
        List<PolylineOptions> result = new ArrayList<>();
        for (EHUserPosition position : positions) {
            // Checking between positions lets cancellation end the loop early, and the rings
            // already built are still returned.
            if (isTaskCancelled()) {
                break;
            }
            List<LatLng> circleLatLng = AppUtils.circlePoints(new LatLng(position.getLatitude(), position.getLongitude()), position.getAccuracy());
            // Appending the first point again closes the ring so the line ends where it starts; an
            // empty point list would fail here.
            circleLatLng.add(circleLatLng.get(0));
            int color = androidx.core.content.ContextCompat.getColor(context, R.color.accuracy_circle_color);
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(circleLatLng);
            // color and width are set on the options' polyline, which is refreshed after each change
            polylineOptions.color(color);
            // The width is 2 dp converted to pixels, so the line looks the same thickness across
            // screens.
            float width = ShareUtils.dpToPx(2);
            polylineOptions.width(width);
            result.add(polylineOptions);
        }
        return result;
    }
}
