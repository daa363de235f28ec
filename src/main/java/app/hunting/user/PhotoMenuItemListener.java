/*
 * Handles the photo menu of the edit-user fragment. Taking a photo or choosing from the gallery
 * starts the matching intent through the fragment's photo helper.
 */
package app.hunting.user;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.application.hunting.R;
import com.application.hunting.ui.EditCurrentUserFragment;

public class PhotoMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final EditCurrentUserFragment fragment;
    public PhotoMenuItemListener(EditCurrentUserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The three known items, including cancel, return true, and cancel does nothing else. Any
        // other item returns false and is left unhandled.
        switch (item.getItemId()) {
            case R.id.action_take_photo: {
                final EditCurrentUserFragment f = fragment;
                f.photoHelper.startCameraIntent(f);
                return true;
            }
            case R.id.action_choose_from_gallery: {
                final EditCurrentUserFragment f = fragment;
                f.photoHelper.startGalleryIntent(f);
                return true;
            }
            case R.id.action_cancel:
                return true;
            default:
                break;
        }
        return false;
    }
}
