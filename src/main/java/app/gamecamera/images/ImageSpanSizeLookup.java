/*
 * Sets how many grid columns each row takes. With 3 columns an image (type 1) takes 1 and a date
 * header takes all 3, so each date starts on its own row.
 */
package app.gamecamera.images;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gamecamera.images.adapter.ListItem;

public class ImageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GameCameraDialog dialog;

    public final int spanCount;

    public ImageSpanSizeLookup(GameCameraDialog dialog, int originalSpanCount) {
        this.dialog = dialog;
        this.spanCount = originalSpanCount;
    }

    @Override
    public int getSpanSize(int position) {

        ListItem item = dialog.adapter.items.get(position);

        if (item.viewType == 1) {
            return 1;
        }
        else {
            return spanCount;
        }
    }
}
