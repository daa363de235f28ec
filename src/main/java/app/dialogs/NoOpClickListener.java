/*
 * Button listener that does nothing when clicked; its fragment argument is ignored.
 */
package app.dialogs;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {

	public NoOpClickListener(@SuppressWarnings("unused") SymbolDialogFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
