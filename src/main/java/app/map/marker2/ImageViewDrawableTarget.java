/*
 * Picasso target that shows the loaded bitmap, or on failure the error drawable, in the given
 * ImageView. Each outcome then posts an InfoWindowUpdateEvent on the app event bus. The callback
 * argument is accepted but not stored.
 */
package app.map.marker2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.application.hunting.EasyhuntApp;
import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;
import app.location.InfoWindowUpdateEvent;

public class ImageViewDrawableTarget extends EmptyDrawableTarget {

    public final ImageView imageView;

    public ImageViewDrawableTarget(InfoWindowIconLoader callback, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        this.imageView.setImageDrawable(errorDrawable);
        // The event is posted after a failure too, so the info window is rebuilt showing the error
        // image.
        EasyhuntApp.eventBus.post(new InfoWindowUpdateEvent());
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        this.imageView.setImageBitmap(bitmap);
        EasyhuntApp.eventBus.post(new InfoWindowUpdateEvent());
    }
}
