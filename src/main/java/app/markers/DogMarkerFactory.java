/*
 * Builds dog marker bitmaps at a fixed scale and caches each one: the plain dog, the dog with a
 * question mark, and the dog with a low battery sign. The two badge variants are made by
 * composeBitmap from the dog bitmap and a half-scale overlay shifted to the right. DogMarkerIcons
 * chooses among these cached bitmaps by idle or active state and by battery level.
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
import app.map.marker2.IdleStateChooser;

public class DogMarkerFactory {

    /**
     * Cached bitmaps; each one is built on first request and reused after that.
     */
    public Bitmap baseBitmap;

    public Bitmap questionMarkBitmap;

    public Bitmap lowBatteryBitmap;

    public TextLabelView labelView;

    @javax.inject.Inject
    public Context context = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();

    /**
     * Checked to be positive in the constructor; badges load at half of it.
     */
    public float scale;

    /**
     * Creates an object and sets the size scale of the dog marker
     *
     * @param scale must be greater than 0
     */
    public DogMarkerFactory(float scale) {
        if (scale <= 0) {
            throw new IllegalArgumentException("Argument 'scale' must be greater than 0");
        }
        this.scale = scale;
    }

    public final Bitmap composeBitmap(Bitmap baseMarker, Bitmap overlay, float xFactor, float yFactor, float overlayRotation) {

        // The overlay offset is measured in sizes of the dog bitmap
        Bitmap dog = getBaseBitmap();
        float dogWidth = dog.getWidth();
        float dogHeight = dog.getHeight();
        float mWidth = baseMarker.getWidth();
        float mHeight = baseMarker.getHeight();
        float owidth = overlay.getWidth();
        float oheight = overlay.getHeight();

        // A 100x100 dog with a 50x50 overlay and xFactor 0.77 gives max(100, 77+50, 100, 50) =
        // 127, so the canvas is a 127 px square.
        int mainWidth = (int) Math.ceil(Math.max(Math.max(mWidth, Math.abs(xFactor) * dogWidth + owidth), Math.max(mHeight, Math.abs(yFactor) * dogHeight + oheight)));

        Bitmap composed = Bitmap.createBitmap(mainWidth, mainWidth, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(composed);
        Matrix matrix = new Matrix();

        matrix.reset();
        matrix.setTranslate((mainWidth - mWidth) / 2f, (mainWidth - mHeight) / 2f);
        comboImage.drawBitmap(baseMarker, matrix, null);

        matrix.reset();
        matrix.setTranslate((mainWidth - owidth) / 2f, (mainWidth - oheight) / 2f);
        // With the numbers above, the dog is drawn at 13.5 px. The overlay's center moves 38.5 px
        // right of the canvas center, then rotates about that center.
        matrix.postTranslate(dogWidth * xFactor / 2f, dogHeight * yFactor / 2f);
        matrix.postRotate(overlayRotation, mainWidth / 2f, mainWidth / 2f);
        comboImage.drawBitmap(overlay, matrix, null);

        return composed;
    }

    public Bitmap getBaseBitmap() {
        if (baseBitmap == null) {
            baseBitmap = AppUtils.getScaledBitmap(context, R.drawable.dog, scale);
        }
        return baseBitmap;
    }

    public Bitmap getLowBatteryBitmap() {
        if (lowBatteryBitmap == null) {
            Bitmap crosshair = AppUtils.getScaledBitmap(context, R.drawable.dog_low_battery, scale * 0.5f);
            // 0.77 shifts the badge to the right of the dog. The result is cached, so it is
            // composed only once.
            lowBatteryBitmap = composeBitmap(getBaseBitmap(),
                    crosshair,
                    0.77f,
                    0f,
                    0);
        }
        return lowBatteryBitmap;
    }

    public Bitmap getQuestionMarkBitmap() {
        if (questionMarkBitmap == null) {
            Bitmap crosshair = AppUtils.getScaledBitmap(context, R.drawable.dog_question_mark, scale * 0.5f);
            questionMarkBitmap = composeBitmap(getBaseBitmap(),
                    crosshair,
                    0.77f,
                    0f,
                    0);
        }
        return questionMarkBitmap;
    }

    /**
     * Idle states show the question mark whatever the battery level. Active states show the plain
     * dog, or the low battery badge when the battery is low.
     */
    public class DogMarkerIcons extends IdleStateChooser {

        @Override
        public Object idleHighBatteryValue() {
            return getQuestionMarkBitmap();
        }

        @Override
        public Object idleLowBatteryValue() {
            return getQuestionMarkBitmap();
        }

        @Override
        public Object activeHighBatteryValue() {
            return getBaseBitmap();
        }

        @Override
        public Object activeLowBatteryValue() {
            return getLowBatteryBitmap();
        }
    }
}
