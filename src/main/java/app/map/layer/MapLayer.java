/*
 * Contract shared by the map layers: source and layer ids, the style layer, showing, clearing and
 * tap handling.
 */
package app.map.layer;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;

public interface MapLayer {

    String getSourceId();

    String getLayerId();

    Layer getLayer();

    void displayLayer();

    void clearLayer();

    boolean onTap(LatLng tapPoint);

    interface LayerCallback {
        void onLayer(Layer layer);
    }
}
