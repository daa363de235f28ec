package app.image.util;

import app.utils.AppUtils;
import android.graphics.Bitmap;

import b.h.g.j.b_2;

public final class RoundIconTransformation implements d.n.b.a0 {

    @Override
    public Bitmap a(Bitmap source) {
        b_2 drawable = AppUtils.createCircularDrawable(source);
        // The source bitmap is recycled here, so callers must not use it after this returns.
        source.recycle();
        return AppUtils.drawableToScaledBitmap(drawable, 1f);
    }

    @Override
    public String b() {
        return "ROUND_ICON_TRANSFORMATION";
    }

}
