/*
 * Picasso target that fills the icon view of a details fragment. A loaded bitmap goes through the
 * fragment's drawable converter when one is set and is otherwise set as is. A failed load shows
 * the error drawable.
 */
package app.hunting.user;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.image.util.EmptyDrawableTarget;

import com.application.hunting.ui.IconTitleDetailsFragment;
import com.squareup.picasso.Picasso;

public class IconImageTarget extends EmptyDrawableTarget {
    public final IconTitleDetailsFragment fragment;
    public IconImageTarget(IconTitleDetailsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // The view field is checked on each callback, so a result that arrives while it is null is
        // dropped.
        if (fragment.iconImageView != null) {
            fragment.iconImageView.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        if (fragment.iconImageView != null) {
            final IconTitleDetailsFragment parent = fragment;
            // The converter is optional: without it the raw bitmap is shown unchanged.
            if (parent.drawableConverter != null) {
                Drawable drawable = parent.drawableConverter.toDrawable(bitmap);
                fragment.iconImageView.setImageDrawable(drawable);
            } else {
                fragment.iconImageView.setImageBitmap(bitmap);
            }
        }
    }
}
