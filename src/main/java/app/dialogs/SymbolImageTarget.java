/*
 * Picasso target that puts a downloaded symbol photo into the symbol dialog's photo view; the
 * other callbacks are inherited from EmptyDrawableTarget.
 */
package app.dialogs;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;

public class SymbolImageTarget extends EmptyDrawableTarget {

	public final SymbolDialogFragment fragment;

	public SymbolImageTarget(SymbolDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		fragment.photoImageView.setImageBitmap(bitmap);
	}
}
