/*
 * Renders one calendar day cell into a Drawable. The constructor inflates a cell layout once and
 * caches its date image and five dot images. createBackground then tints each image and shows or
 * hides it, and draws the whole view into a square bitmap that is cellSize pixels on each side.
 * The same inflated view serves every call, so each call overwrites the tint and visibility set by
 * the one before. The returned drawable wraps a bitmap, not the view itself.
 */
package app.calendar.cell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.di.AppComponent;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

public class CalendarCellHolder {

    public View cellView;
    public ImageView dateView;
    /**
     * Holds exactly five dots, one for each dot id looked up in the constructor; createBackground
     * walks only this array, so any colors past the fifth are ignored.
     */
    public ImageView[] dotViews;
    public int cellSize;
    public int cellPadding;
    /**
     * When true, createBackground returns the bare bitmap drawable without the horizontal
     * cellPadding on each side.
     */
    public boolean skipInset = false;
    public LayoutInflater inflater;

    public CalendarCellHolder(LayoutInflater layoutInflater) {

        if (layoutInflater == null) {
            throw new IllegalArgumentException("Argument 'layoutInflater' cannot be null");
        }

        inflater = layoutInflater;

        // Dimensions are read through the application context, while the view itself is inflated
        // with the caller's inflater.
        AppComponent appComponent = (AppComponent) EasyhuntApp.d();
        Context context = appComponent.getContext();
        Resources resources = context.getResources();
        cellSize = resources.getDimensionPixelOffset(R.dimen.calendar_cell_square_cell_size);
        cellPadding = resources.getDimensionPixelOffset(R.dimen.calendar_cell_horizontal_padding);
        cellView = inflater.inflate(R.layout.layout_calendar_cell_background, null);
        dateView = (ImageView)cellView.findViewById(R.id.date_view);
        dotViews = new ImageView[5];
        dotViews[0] = (ImageView)cellView.findViewById(R.id.dot_1);
        dotViews[1] = (ImageView)cellView.findViewById(R.id.dot_2);
        dotViews[2] = (ImageView)cellView.findViewById(R.id.dot_3);
        dotViews[3] = (ImageView)cellView.findViewById(R.id.dot_4);
        dotViews[4] = (ImageView)cellView.findViewById(R.id.dot_5);
    }

    public Drawable createBackground(Integer color, int[] colorArray) {

        if (color != null) {
            dateView.setColorFilter(color);
            dateView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the date image's space in the layout.
            dateView.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < dotViews.length; i++) {
            // Dots past the end of colorArray, or every dot when it is null, are set to GONE; for
            // example, a three-color array shows dots 0 to 2 and hides dots 3 and 4.
            if (colorArray == null || i > (colorArray.length - 1)) {
                dotViews[i].setVisibility(View.GONE);
            } else {
                dotViews[i].setColorFilter(colorArray[i]);
                dotViews[i].setVisibility(View.VISIBLE);
            }
        }

        Resources resources = null;
        Drawable drawable = null;
        if (cellView != null) {
            resources = cellView.getResources();
            // Width and height are both cellSize, so the bitmap is square before any inset is
            // added.
            Bitmap bitmap = AppUtils.viewToBitmap(cellView, cellSize, cellSize);
            drawable = new BitmapDrawable(resources, bitmap);
        }

        // Adds horizontal padding on both sides of the rendered cell
        if (!skipInset) {
            drawable = new InsetDrawable(drawable, cellPadding, 0, cellPadding, 0);
        }

        return drawable;
    }
}
