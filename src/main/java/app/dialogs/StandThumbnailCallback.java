/*
 * Final Picasso target for StandDialog: it puts the delivered bitmap into the tower icon and
 * starts no further load.
 */
package app.dialogs;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;

public class StandThumbnailCallback extends EmptyDrawableTarget {
    public final StandDialog dialog;

    public StandThumbnailCallback(StandDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        dialog.towerIconView.setImageBitmap(bitmap);
    }
}
