package app.map.layer;

import java.util.HashMap;

import com.mapbox.mapboxsdk.maps.Style;

/**
 * Style callback that hands its image map to the style it receives.
 */
public final class ImageSetter implements Style.c_2 {
    public final HashMap images;

    @Override
    public final void a(Style it) {
        it.c(this.images);
    }

    public ImageSetter(HashMap images) {
        this.images = images;
    }
}
