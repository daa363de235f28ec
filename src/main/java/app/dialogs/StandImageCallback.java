/*
 * First-stage Picasso target for StandDialog: a loaded bitmap goes into the tower icon. Both
 * success and failure start StandDialog.loadStandImage, so the second request runs whether or not
 * the cache hit.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

import app.image.util.EmptyDrawableTarget;

public class StandImageCallback extends EmptyDrawableTarget {
    public final StandDialog dialog;

    public StandImageCallback(StandDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        dialog.towerIconView.setImageBitmap(bitmap);
        StandDialog.loadStandImage(dialog);
    }

    @Override
    public void onBitmapFailed(Exception exc, Drawable placeHolderDrawable) {
        StandDialog.loadStandImage(dialog);
    }
}
