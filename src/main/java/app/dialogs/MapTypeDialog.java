/*
 * Dialog offering each available map type as a tile in a grid, with the currently saved type
 * highlighted. Tiles are built from the MapType values filtered by isAvailable, and each stores
 * its map type id in the container's tag. Tapping a tile posts a LocationIndex with that id and
 * dismisses the dialog. The column count depends on how many types are available.
 */
package app.dialogs;

import app.utils.AppUtils;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.map.MapType;
import com.application.hunting.utils.ui.DialogUtils;

import app.core.AppPreferences;
import app.location.LocationIndex;

public class MapTypeDialog extends BaseStandFragment {

    public static final String TAG = MapTypeDialog.class.getName();

    /**
     * Click handler for a tile container; the view's tag holds the map type id set when the tile
     * was built.
     */
    public void onMapTypeSelected(View view) {
        int id = (int) view.getTag();
        EasyhuntApp.eventBus.post(new LocationIndex(id));
        this.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        view = activity.getLayoutInflater().inflate(R.layout.dialog_map_type, null);
        GridLayout layout = (GridLayout) view.findViewById(R.id.map_type_grid_layout);

        int padding = getResources().getDimensionPixelOffset(R.dimen.map_type_dialog_padding);
        int normalColor  = AppUtils.getColor(R.color.medium_dark_gray);
        int selectedColor = AppUtils.getColor(R.color.button_on_map_orange);

        // Counted first because the grid's column count must be set before tiles are added.
        int numAvailableMapTypes = 0;
        for (MapType mapType : MapType.values()) {
            if (mapType.isAvailable()) {
                numAvailableMapTypes++;
            }
        }

        // Up to four types use 2 columns and more use 3, e.g. 4 types give a 2×2 grid and 6 give
        // 3×2.
        layout.setColumnCount(numAvailableMapTypes <= 4 ? 2 : 3);

        for (MapType mapType : MapType.values()) {
            if (mapType.isAvailable()) {
                View mapTypeView = getActivity().getLayoutInflater().inflate(R.layout.layout_map_type, null);
                ViewGroup containerView = (ViewGroup) mapTypeView.findViewById(R.id.map_type_container);
                ImageView imageView = (ImageView) mapTypeView.findViewById(R.id.map_type_image_view);
                TextView textView = (TextView) mapTypeView.findViewById(R.id.map_type_text_view);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                // Width 0 with column weight 1 splits each row evenly among its columns, whatever
                // the tile content.
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1.0f);
                layoutParams.width = 0;
                layoutParams.setMargins(padding, padding, padding, padding);
                mapTypeView.setLayoutParams(layoutParams);

                imageView.setImageResource(mapType.getIconResourceId());
                textView.setText(mapType.getTranslatedTitle());
                // Highlights the tile whose type equals the saved preference; the others get the
                // normal gray.
                containerView.setBackgroundColor(mapType == AppPreferences.getMapType() ? selectedColor : normalColor);
                containerView.setTag(mapType.getId());
                containerView.setOnClickListener(this::onMapTypeSelected);

                layout.addView(mapTypeView);
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), (d, which) -> {
                })
                .create();
        int insets = getResources().getDimensionPixelOffset(R.dimen.map_type_dialog_margin);
        DialogUtils.setDialogMargins(dialog, insets, insets, insets, insets);

        return dialog;
    }
}
