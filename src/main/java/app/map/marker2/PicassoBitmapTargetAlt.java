/*
 * Works the same as PicassoBitmapTarget: on load it sets the bitmap on the ImageView and posts an
 * InfoWindowUpdateEvent, and it does not override failure. The callback argument is not stored.
 */
package app.map.marker2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.application.hunting.EasyhuntApp;
import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;
import app.location.InfoWindowUpdateEvent;

public class PicassoBitmapTargetAlt extends EmptyDrawableTarget {

    public final ImageView imageView;

    public PicassoBitmapTargetAlt(InfoWindowIconLoader callback, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
        EasyhuntApp.eventBus.post(new InfoWindowUpdateEvent());
    }
}
