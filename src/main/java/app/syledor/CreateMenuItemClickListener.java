/*
 * Handles the attachment popup menu of the create-conversation fragment. The gallery and camera
 * items start the matching intent through the fragment's attachmentHelper, while cancel only
 * closes the menu.
 */
package app.syledor;

import android.view.MenuItem;

import com.application.hunting.R;
import com.application.hunting.syledor.SyledorCreateFragment;

public class CreateMenuItemClickListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public final SyledorCreateFragment fragment;

    public CreateMenuItemClickListener(SyledorCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
            // Returning true marks each known item as consumed.
            case R.id.action_choose_from_gallery:
                fragment.attachmentHelper.startGalleryIntent(fragment);
                return true;
            case R.id.action_take_photo:
                fragment.attachmentHelper.startCameraIntent(fragment);
                return true;
            case R.id.action_cancel:
                return true;
        }

        // Unknown item ids return false, leaving them to other handlers.
        return false;
    }
}
