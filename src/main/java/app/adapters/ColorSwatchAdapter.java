/*
 * Backs a list of color names with plain square views, used both for the closed view and for each
 * drop-down row. One method creates or reuses an ImageView sized from a dimension resource and
 * paints its background with the color resolved for that item's string.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.utils.AppUtils;

import com.application.hunting.R;

import java.util.List;

/**
 * Simple Adapter that shows a square view with different colors.
 */
public class ColorSwatchAdapter extends ArrayAdapter<String> {

    /**
     * Side length in pixels, read once in the constructor and used as both the width and the
     * height of every new swatch.
     */
    public int swatchSize;

    public ColorSwatchAdapter(Context context, List<String> items) {
        super(context, 0, items);

        Resources res = context.getResources();
        swatchSize = res.getDimensionPixelSize(R.dimen.stand_dialog_color_view_size);
    }

    /**
     * A recycled view is reused as is and only its background is repainted, so it keeps the size
     * it was given when first created.
     */
    public View getColorView(int position, View convertView) {
        if (convertView == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(swatchSize, swatchSize));

            convertView = imageView;
        }

        String color = getItem(position);

        int colorId = AppUtils.getStandColorRes(getContext(), color);
        convertView.setBackgroundColor(colorId);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getColorView(position, convertView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getColorView(position, convertView);
    }

}
