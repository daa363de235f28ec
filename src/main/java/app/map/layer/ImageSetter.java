package app.map.layer;

import java.util.HashMap;

import d.i.b.u.g0;

/**
 * Style callback that hands its image map to the style it receives.
 */
public final class ImageSetter implements g0.c_2 {
    public final HashMap images;

    @Override
    public final void a(g0 it) {
        it.c(this.images);
    }

    public ImageSetter(HashMap images) {
        this.images = images;
    }
}
