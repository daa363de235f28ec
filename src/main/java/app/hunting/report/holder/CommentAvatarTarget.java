/*
 * Picasso target for the comment input avatar: when the bitmap arrives it is made circular, stored
 * in the holder's drawable cache together with the name passed in, and set on the holder's profile
 * image.
 */
package app.hunting.report.holder;

import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import app.utils.AppUtils;

import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;

public class CommentAvatarTarget extends EmptyDrawableTarget {
    public final CommentInputViewHolder holder;
    public final String name;

    public CommentAvatarTarget(CommentInputViewHolder holder, String s) {
        super();
        this.holder = holder;
        this.name = s;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        RoundedBitmapDrawable circularBitmapDrawable = AppUtils.createCircularDrawable(bitmap);
        // Drawable and name are written together, so the cache entry always names what it holds.
        holder.drawableCache.drawable = circularBitmapDrawable;
        holder.drawableCache.cachedLocale = name;
        holder.profileImage.setImageDrawable(circularBitmapDrawable);
    }
}
