/*
 * Handles the Picasso result for the logged user's avatar in a comment footer. The bitmap becomes
 * a circular drawable, which is saved with its URL in the owner's shared DrawableCache and shown
 * in that footer's profile image.
 */
package app.feed.ui2;

import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.squareup.picasso.Picasso;

import app.image.picker.DrawableCache;
import app.image.util.EmptyDrawableTarget;
import app.utils.AppUtils;

public class AvatarLoadCallback extends EmptyDrawableTarget {

    public final String imageUrl;
    public final CommentFooterAdapter.CommentFooterViewHolder owner;

    public AvatarLoadCallback(
            CommentFooterAdapter.CommentFooterViewHolder owner,
            String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        RoundedBitmapDrawable drawable = AppUtils.createCircularDrawable(bitmap);
        DrawableCache imageCache = owner.getImageCache();
        imageCache.drawable = drawable;
        // The URL is stored next to the drawable, so the cache records which image it holds.
        imageCache.cachedLocale = imageUrl;
        owner.profileImage.setImageDrawable(drawable);
    }
}
