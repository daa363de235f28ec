/*
 * Handles choices from the photo popup on the report item creation fragment. Taking a photo and
 * choosing from the gallery each pass the fragment to its imageResizer to start the matching
 * camera or gallery intent. Cancel does nothing but is still reported as handled.
 */
package app.hunting.report.callback;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.application.hunting.R;
import com.application.hunting.team.reports.HuntingReportItemCreateFragment;

public class ReportItemPhotoMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final HuntingReportItemCreateFragment fragment;

    public ReportItemPhotoMenuListener(HuntingReportItemCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cancel:
                return true;
            case R.id.action_take_photo: {
                HuntingReportItemCreateFragment fragment = this.fragment;
                fragment.imageResizer.startCameraIntent(fragment);
                return true;
            }
            case R.id.action_choose_from_gallery: {
                HuntingReportItemCreateFragment fragment = this.fragment;
                fragment.imageResizer.startGalleryIntent(fragment);
                return true;
            }
            default:
                break;
        }
        // Any other item id returns false, which tells PopupMenu the click was not handled here.
        return false;
    }
}
