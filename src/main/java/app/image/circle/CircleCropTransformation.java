/*
 * Picasso transformation that crops a bitmap to its centred square and paints it into a new bitmap
 * of that size as a filled, anti-aliased circle. It recycles the intermediate bitmaps and returns
 * only the circular result.
 */
package app.image.circle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import com.squareup.picasso.Transformation;

public class CircleCropTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap bitmap) {

        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // Centres the square. For example, a 400x300 bitmap gives size 300, x 50 and y 0.
        int x = (bitmap.getWidth() - size) / 2;
        int y = (bitmap.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(bitmap, x, y, size, size);
        // The input is recycled only when the crop made a separate bitmap, because createBitmap
        // can hand back the source itself.
        if (squaredBitmap != bitmap) {
            bitmap.recycle();
        }

        if (size < 0) {
            Resources resources = EasyhuntApp.appContext.getResources();
            size = resources.getDimensionPixelSize(R.dimen.sm_profile_image_size);
        }

        Bitmap output = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The circle is centred at (r, r) with radius r, so it touches all four edges of the
        // output square.
        float r = size / 2f;

        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();

        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache keys to tell transformed images apart.
        return "circle";
    }
}
