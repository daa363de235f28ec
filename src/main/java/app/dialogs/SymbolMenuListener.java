/*
 * Routes the photo source menu of the symbol dialog to the picker's camera or gallery intent, with
 * the dialog as the fragment receiving the result. Cancel only closes the menu.
 */
package app.dialogs;

import android.view.MenuItem;

import com.application.hunting.R;

import androidx.appcompat.widget.PopupMenu;

public class SymbolMenuListener implements PopupMenu.OnMenuItemClickListener {

	public final SymbolDialogFragment fragment;

	public SymbolMenuListener(SymbolDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_take_photo:
				fragment.photoPicker.startCameraIntent(fragment);
				break;
			case R.id.action_choose_from_gallery:
				fragment.photoPicker.startGalleryIntent(fragment);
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
