/*
 * Picasso target that puts a downloaded stand photo into the dialog's icon view; the other
 * callbacks are inherited from EmptyDrawableTarget.
 */
package app.dialogs;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;

public class StandImageTarget extends EmptyDrawableTarget {

	public final StandEditDialog fragment;

	public StandImageTarget(StandEditDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		fragment.iconView.setImageBitmap(bitmap);
	}
}
