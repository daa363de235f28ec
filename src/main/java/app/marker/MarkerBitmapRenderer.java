/*
 * Draws a filled circle with a centred bold label onto a copy of a bitmap, enlarging the canvas so
 * a circle offset from the centre still fits; in mirrored mode the offset is given in polar form.
 */
package app.marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class MarkerBitmapRenderer {

  public int fillColor;
  public int textColor;
  public float textSize;
  public boolean mirrored;

  public MarkerBitmapRenderer(boolean mirrored) {
    this.mirrored = mirrored;
    this.fillColor = 0xffe93f33;
    this.textColor = Color.WHITE;
    this.textSize = 18f;
  }

  public Bitmap drawMarker(Bitmap bitmap, float size, float x, float y, String label) {
    if (mirrored) {
      // x is taken as a distance and y as an angle in radians
      float x1 = (float) (x * Math.cos(y));
      // The sine is negated because canvas y grows downward: distance 10 at angle π/2 gives (0,
      // -10), ten pixels above the centre.
      float y1 = (float) (-x * Math.sin(y));
      x = x1;
      y = y1;
    }

    // Each side must hold the radius plus the offset on both sides of the centre; size 12, x 10, y
    // 0 gives w 44 and h 24, so a 40x40 bitmap becomes 44x40 and is shifted 2 px right to stay
    // centred.
    final float w = (size + Math.abs(x)) * 2;
    final float h = (size + Math.abs(y)) * 2;

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    width = Math.max(width, (int) w);
    height = Math.max(height, (int) h);
    Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(scaledBitmap);

    Matrix matrix = new Matrix();
    matrix.reset();
    matrix.setTranslate((width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f);

    canvas.drawBitmap(bitmap, matrix, null);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(fillColor);

    // draw circle
    int cX = width / 2 + (int) x;
    int cY = height / 2 + (int) y;
    canvas.drawCircle(cX, cY, size, paint);

    // draw text
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    Rect textRectBounds = new Rect();
    paint.getTextBounds(label, 0, label.length(), textRectBounds);
    // Subtracting the bounds' exact centre puts the label's visual centre, not its baseline, on
    // the circle centre.
    final float fx = cX - textRectBounds.exactCenterX();
    final float fy = cY - textRectBounds.exactCenterY();

    canvas.drawText(label, fx, fy, paint);

    return scaledBitmap;
  }

}
