/*
 * Spinner adapter whose entries are drawable resource ids, each shown as an icon. The closed
 * spinner and its dropdown share one builder, so both look the same. Optional height, horizontal
 * margin and a linked spinner adjust the icon's layout and its enabled state on every bind.
 */
package app.hunting.spinner.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;

import com.application.hunting.R;

import app.util.CommonUtils;

import java.util.List;

public class IconSpinnerAdapter extends ArrayAdapter<Integer> {

    /**
     * All three are optional and start as null. A null height or margin keeps the value from the
     * layout XML, and a null spinner leaves the icon's enabled state alone.
     */
    public Spinner spinner = null;
    public Integer iconHeight = null;
    public Integer iconMargin = null;

    public IconSpinnerAdapter(Context context, List<Integer> objects) {
        super(context, R.layout.item_icon, objects);
        setDropDownViewResource(R.layout.item_icon);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public final View getItemView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = CommonUtils.inflateLayout(parent, R.layout.item_icon, parent, false);
        }

        // The background is cleared on every view, reused ones included, so no drawable is left
        // over.
        ViewCompat.setBackground(view, null);

        ImageView iconView = (ImageView) view.findViewById(R.id.icon_image_view);

        if (iconView != null) {
            // Each entry must be a non-null resource id, because it is unboxed to int here.
            final int iconResId = getItem(position);
            iconView.setImageResource(iconResId);

            // Layout params are rewritten only when a height or margin was set. For example,
            // iconMargin = 8 with no height sets the left and right margins to 8 px and keeps the
            // XML height.
            boolean updateMeasures = iconHeight != null || iconMargin != null;
            if (updateMeasures && iconView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();

                if (iconHeight != null) {
                    layoutParams.height = iconHeight;
                }

                // Margins apply only when the parent gives margin-capable layout params; otherwise
                // only the height changes.
                if (iconMargin != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = iconMargin;
                    marginLayoutParams.rightMargin = iconMargin;
                }

                iconView.setLayoutParams(layoutParams);
            }

            // Mirrors the spinner's enabled flag onto the icon each time a view is built.
            if (spinner != null) {
                iconView.setEnabled(spinner.isEnabled());
            }
        }

        return view;
    }


}
