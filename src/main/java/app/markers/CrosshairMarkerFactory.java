/*
 * Builds crosshair marker bitmaps at a fixed scale. The base crosshair is loaded once and cached,
 * and composeBitmap draws an overlay on top of a base marker on a square canvas.
 */
package app.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.di.AppComponent;

/**
 * Creates bitmaps for crosshair markers.
 */
public class CrosshairMarkerFactory {

    /**
     * Filled from the app component's provider when the object is built.
     */
    @javax.inject.Inject
    public Context context = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();

    /**
     * Checked to be positive in the constructor and used for every scaled load.
     */
    public float scale;

    public Bitmap baseBitmap;

    public Bitmap spareBitmap;

    public Bitmap spareOverlay;

    /**
     * Creates an object and sets the size scale of the Crosshair marker
     *
     * @param scale must be greater than 0
     */
    public CrosshairMarkerFactory(float scale) {
        if (scale <= 0) {
            throw new IllegalArgumentException("Argument 'scale' must be greater than 0");
        }
        this.scale = scale;
    }

    public Bitmap getBaseBitmap() {
        // Loaded on the first call and reused after that.
        if (baseBitmap == null) {
            baseBitmap = AppUtils.getScaledBitmap(context, R.drawable.crosshair_orange, scale);
        }
        return baseBitmap;
    }

    public final Bitmap composeBitmap(Bitmap baseMarker, Bitmap overlay, float xFactor, float yFactor, float overlayRotation) {

        float mWidth = baseMarker.getWidth();
        float mHeight = baseMarker.getHeight();
        float owidth = overlay.getWidth();
        float oheight = overlay.getHeight();

        // The square's side fits both the base and the overlay once the overlay is shifted by its
        // factor times the base size. Base 40x40, overlay 20x20 and xFactor 0.5 give max(40,
        // 20+20, 40, 20) = 40.
        int mainWidth = (int) Math.ceil(Math.max(Math.max(mWidth, owidth + Math.abs(xFactor) * mWidth), Math.max(mHeight, oheight + Math.abs(yFactor) * mHeight)));

        Bitmap composed = Bitmap.createBitmap(mainWidth, mainWidth, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(composed);
        Matrix matrix = new Matrix();

        matrix.reset();
        matrix.setTranslate((mainWidth - mWidth) / 2f, (mainWidth - mHeight) / 2f);
        comboImage.drawBitmap(baseMarker, matrix, null);

        matrix.reset();
        // Both bitmaps start centered. The overlay then moves by half its factor times the base
        // size and is rotated about the canvas center.
        matrix.setTranslate((mainWidth - owidth) / 2f, (mainWidth - oheight) / 2f);
        matrix.postTranslate(xFactor * mWidth / 2f, yFactor * mHeight / 2f);
        matrix.postRotate(overlayRotation, mainWidth / 2f, mainWidth / 2f);
        comboImage.drawBitmap(overlay, matrix, null);

        return composed;
    }
}
