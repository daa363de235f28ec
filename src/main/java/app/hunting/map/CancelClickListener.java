/*
 * Dialog button handler that cancels the dialog. The fragment passed to the constructor is not
 * kept.
 */
package app.hunting.map;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(HuntingMapFragment owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
