/*
 * Button listener that closes its dialog; the fragment argument is accepted but not kept.
 */
package app.dialogs;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

	public DismissClickListener(@SuppressWarnings("unused") SymbolDialogFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
