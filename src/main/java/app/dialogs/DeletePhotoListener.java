/*
 * Handles the yes answer of the delete-photo confirmation for StandEditDialog. It clears any newly
 * picked photo, sets the delete flag in the dialog's arguments, and redraws the image so the type
 * placeholder appears.
 */
package app.dialogs;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;

public class DeletePhotoListener extends SimpleDialog.DialogCallbacksAdapter {

	public final StandEditDialog fragment;


	public DeletePhotoListener(StandEditDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositiveAnswer(AlertDialog dialog) {
		fragment.getArguments().putParcelable(fragment.context.getString(
				R.string.stand_arguments_new_image_uri), null);

		fragment.getArguments().putBoolean(fragment.context.getString(
				R.string.stand_arguments_delete_image), true);

		fragment.refreshImage();
	}
}
