/*
 * Picasso target whose failure and pre-load callbacks do nothing, so subclasses handle only the
 * loaded bitmap.
 */
package app.image.util;

import android.graphics.drawable.Drawable;

public abstract class EmptyDrawableTarget implements com.squareup.picasso.Target {

	@Override
	public void onBitmapFailed(Exception exception, Drawable drawable) {
	}

	@Override
	public void onPrepareLoad(Drawable drawable) {
	}

}
