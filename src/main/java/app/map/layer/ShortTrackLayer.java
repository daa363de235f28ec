/*
 * Draws the dog tracks of DogTrackLayer with thinner lines of width 0.2, no dash pattern, and 6
 * instead of 2 passed as buildLineFeature's second argument.
 */
package app.map.layer;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public class ShortTrackLayer extends DogTrackLayer {

    public ShortTrackLayer(MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(mapContext, sourceId, baseLayerId);
        LayerStyle style = getStyle();
        style.dashArray = new Float[0];
    }

    @Override
    public float getLineWidth() {
        return 0.2f;
    }

    @Override
    public int getMinPoints() {
        return 6;
    }
}
