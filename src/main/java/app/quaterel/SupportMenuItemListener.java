/*
 * Runs the photo source menu for the support form: gallery and camera items start the matching
 * intent through the fragment's image helper.
 */
package app.quaterel;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.application.hunting.R;
import com.application.hunting.ui.map.menu_forms.SupportFragment;

/**
 * Handles menu actions to pick or take a photo.
 */
public class SupportMenuItemListener implements PopupMenu.OnMenuItemClickListener {

  public final SupportFragment fragment;

  /**
   * Creates a menu item listener.
   *
   * @param fragment host fragment
   */
  public SupportMenuItemListener(SupportFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.action_choose_from_gallery:
        fragment.imageHelper.startGalleryIntent(fragment);
        return true;
      case R.id.action_take_photo:
        fragment.imageHelper.startCameraIntent(fragment);
        return true;
      // Cancel consumes the click without acting; unknown items return false so other handlers may
      // take them.
      case R.id.action_cancel:
        return true;
      default:
        return false;
    }
  }

}
