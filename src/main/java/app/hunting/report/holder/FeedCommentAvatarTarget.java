/*
 * Loads a commenter's avatar into a FeedCommentViewHolder; unlike CommentAvatarTarget it caches
 * nothing and sets the image straight on its holder.
 */
package app.hunting.report.holder;

import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import app.utils.AppUtils;

import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;

/**
 * Picasso target that sets the loaded bitmap, after AppUtils.createCircularDrawable, as the comment row's profile image.
 */
public class FeedCommentAvatarTarget extends EmptyDrawableTarget {
    public final FeedCommentViewHolder holder;

    public FeedCommentAvatarTarget(FeedCommentViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The holder is fixed at construction, so each target fills only the row it was made for.
        RoundedBitmapDrawable circularBitmapDrawable = AppUtils.createCircularDrawable(bitmap);
        holder.profileImage.setImageDrawable(circularBitmapDrawable);
    }
}
