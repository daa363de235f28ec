/*
 * Serves as a Picasso target that shows a loaded bitmap as a circular profile image in a comment
 * row's view holder.
 */
package app.feed.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.image.util.EmptyDrawableTarget;
import app.utils.AppUtils;

import com.squareup.picasso.Picasso;

public class ThumbnailTarget extends EmptyDrawableTarget {
    public final FeedCommentAdapter.CommentViewHolder holder;

    public ThumbnailTarget(FeedCommentAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Drawable drawable = AppUtils.createCircularDrawable(bitmap);
        this.holder.profileImage.setImageDrawable(drawable);
    }
}
