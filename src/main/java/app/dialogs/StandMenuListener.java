/*
 * Routes the photo source menu of StandEditDialog to the picker's camera or gallery intent, with
 * the dialog as the fragment receiving the result. Cancel only closes the menu.
 */
package app.dialogs;

import android.view.MenuItem;

import com.application.hunting.R;

import androidx.appcompat.widget.PopupMenu;

public class StandMenuListener implements PopupMenu.OnMenuItemClickListener {

	public final StandEditDialog fragment;

	public StandMenuListener(StandEditDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.action_take_photo:
				fragment.imagePicker.startCameraIntent(fragment);
				break;
			case R.id.action_choose_from_gallery:
				fragment.imagePicker.startGalleryIntent(fragment);
				break;
			case R.id.action_cancel:
				break;
			default:
				// Ids outside this menu are reported as not handled.
				return false;
		}
		return true;
	}
}
