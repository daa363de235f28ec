package app.map2;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

/**
 * Map surface operations covering camera, zoom, mode, tracking state, icons and polylines.
 */
public interface HuntingMapView {

    void clearLines();

    double getZoom();

    Bitmap loadIcon(String iconType);

    void moveCamera(LatLng latLng, double zoom,
                    boolean animate);

    void setMode(int mode);

    int getCurrentMode();

    void drawPolyline(List<LatLng> lls,
                      int color, boolean hasIcons);

    void setZoom(double zoom);

    boolean isTracking();

    void zoomBy(double amount);
}
