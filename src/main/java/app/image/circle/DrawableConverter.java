/*
 * Converts a Bitmap into a Drawable; implementations decide how.
 */
package app.image.circle;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface DrawableConverter {

    Drawable toDrawable(Bitmap bitmap);

}
