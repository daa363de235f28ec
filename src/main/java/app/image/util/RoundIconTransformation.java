/*
 * Picasso transformation that crops each bitmap into a circle at its original scale.
 */
package app.image.util;

import app.utils.AppUtils;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

public final class RoundIconTransformation implements com.squareup.picasso.Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        RoundedBitmapDrawable drawable = AppUtils.createCircularDrawable(source);
        // The source is recycled once the drawable is built, as Picasso expects whenever a
        // transformation returns a new bitmap.
        source.recycle();
        return AppUtils.drawableToScaledBitmap(drawable, 1f);
    }

    @Override
    public String key() {
        // Constant, so every instance counts as the same transformation in Picasso's cache keys.
        return "ROUND_ICON_TRANSFORMATION";
    }

}
