/*
 * Wires the symbol dialog's save button once it is shown. Outside edit mode a click switches the
 * dialog into edit mode; in edit mode it creates or loads a symbol, fills it from the inputs and
 * posts a SymbolEvent on the event bus.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHSymbol;
import com.application.hunting.events.map.SymbolEvent;

import app.dao.DaoAccess;
import app.image.picker.ImagePickerHelper;

public class SymbolShowListener implements DialogInterface.OnShowListener {

	public final SymbolDialogFragment owner;

	public SymbolShowListener(SymbolDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
		// Setting the button's own listener keeps the dialog open after a click, so it can stay up
		// while switching into edit mode.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SymbolDialogFragment.checkEditMode(owner)) {

					EHSymbol symbol = null;
					SymbolEvent event = null;

					if (owner.getEventType() == SymbolEvent.EventType.CREATE_INPUT) {
						symbol = new EHSymbol();
						event = new SymbolEvent(SymbolEvent.EventType.CREATE);

					} else if (owner.getEventType() == SymbolEvent.EventType.UPDATE_INPUT) {
						long id = owner.getArguments().getLong("SYMBOL_ID_ARG");
						symbol = DaoAccess.getSymbolById(id);
						event = new SymbolEvent(SymbolEvent.EventType.UPDATE);
					}

					// Nothing is posted when the event type is neither create nor update input, or
					// when no symbol is found for the id.
					if (symbol != null && event != null) {
						symbol.setType(owner.getType());
						symbol.setName(owner.nameEditText.getText().toString());
						symbol.setDescription(owner.descriptionEditText.getText().toString());
						symbol.setLatitude(owner.getLatitude());
						symbol.setLongitude(owner.getLongitude());

						event.symbol = symbol;
						// The event carries the new photo as a file and the delete-photo flag
						// alongside the symbol.
						event.file = ImagePickerHelper.uriToFile(owner.getNewPhotoUri());
						event.flag = owner.getArguments().getBoolean("SYMBOL_DELETE_PHOTO_ARG");

						EasyhuntApp.eventBus.post(event);
					}

				} else {
					// Records edit mode in the arguments before the views and button are refreshed
					// from isEditMode().
					owner.getArguments().putBoolean("EDIT_MODE_ARG", true);
					owner.updateViewVisibility(owner.isEditMode());
					SymbolDialogFragment.updateSaveButton(owner, owner.isEditMode());
				}
			}
		});

		SymbolDialogFragment.updateSaveButton(owner, owner.isEditMode());
	}
}
