/*
 * Picasso target that puts the loaded bitmap into the ImageView and posts an InfoWindowUpdateEvent
 * so the info window is rebuilt. Failure is not overridden here, so this class posts no event on
 * failure. The callback argument is not stored.
 */
package app.map.marker2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.application.hunting.EasyhuntApp;
import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;
import app.location.InfoWindowUpdateEvent;

public class PicassoBitmapTarget extends EmptyDrawableTarget {

    public final ImageView imageView;

    public PicassoBitmapTarget(InfoWindowIconLoader callback, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
        EasyhuntApp.eventBus.post(new InfoWindowUpdateEvent());
    }
}
