/*
 * Style-load callback that adds its stored map of images to the map style once the style has
 * loaded.
 */
package app.map.layer;

import java.util.HashMap;

import com.mapbox.mapboxsdk.maps.Style;

public final class ImageSetter implements Style.OnStyleLoaded {
    public final HashMap images;

    @Override
    public final void onStyleLoaded(Style it) {
        it.addImages(this.images);
    }

    public ImageSetter(HashMap images) {
        this.images = images;
    }
}
