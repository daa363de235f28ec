/*
 * Content for the info window drawn by InfoWindowLayer: its map position, a view to render, a
 * vertical offset and display flags. getBitmap renders the view once and caches the result, so
 * later changes to the view do not appear until bitmap is reset to null.
 */
package app.map.marker2;

import android.graphics.Bitmap;
import android.view.View;

import app.utils.AppUtils;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class InfoWindowData implements InfoWindowLayer.InfoWindowSource {

    public LatLng latLng;
    public String title;
    public View view;
    /**
     * Null is read as 0 by InfoWindowLayer.
     */
    public Float verticalOffset;
    public HitRegionSource hitRegions;
    public InfoWindowState state;
    /**
     * Null counts as false in InfoWindowLayer.isPinned.
     */
    public Boolean pinned;
    /**
     * Null counts as false; when true, InfoWindowLayer scales the offset by the marker scale
     * preference.
     */
    public Boolean scaledToZoom;
    public Bitmap bitmap;

    /**
     * Returns null when neither a bitmap nor a view is set.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            if (view != null) {
                bitmap = AppUtils.viewToBitmap(this.view, 0, 0);
            }
        }
        return bitmap;
    }

    public InfoWindowData(LatLng latLng, View view) {
        this.latLng = latLng;
        this.view = view;
    }

    public interface InfoWindowState {
    }

    public interface HitRegionSource {
    }

}
