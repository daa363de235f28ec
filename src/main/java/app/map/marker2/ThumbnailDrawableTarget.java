/*
 * Picasso target for the image view of a ThumbnailCountCallback. On success it sets the loaded
 * thumbnail. On failure it sets the error drawable, which is the placeholder from that callback.
 * Each outcome then posts an InfoWindowUpdateEvent so the rendered info window is rebuilt.
 */
package app.map.marker2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.application.hunting.EasyhuntApp;
import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;
import app.location.InfoWindowUpdateEvent;

public class ThumbnailDrawableTarget extends EmptyDrawableTarget {

    public final ThumbnailCountCallback holder;

    public ThumbnailDrawableTarget(ThumbnailCountCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        holder.imageView.setImageDrawable(errorDrawable);
        EasyhuntApp.eventBus.post(new InfoWindowUpdateEvent());
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        holder.imageView.setImageBitmap(bitmap);
        EasyhuntApp.eventBus.post(new InfoWindowUpdateEvent());
    }

}
