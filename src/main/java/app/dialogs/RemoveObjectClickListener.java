/*
 * Click handler that asks for confirmation before calling the owner's removeObject. Yes runs the
 * removal and closes the prompt; No or a cancel only closes it. The title and buttons are
 * translated through TranslationManager, the message through the owner's dialog helper, and the
 * built dialog through the owner's helper after showing.
 */
package app.dialogs;

import app.translation.ui.TranslationManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.application.hunting.R;

public class RemoveObjectClickListener implements View.OnClickListener {

    public final MoveMapObjectDialog owner;

    public RemoveObjectClickListener(MoveMapObjectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());

        builder.setCancelable(true);
        builder.setTitle(TranslationManager.getInstance().getTranslatedString(R.string.remove_object_title));
        builder.setMessage(owner.dialogHelper.getTranslatedString(R.string.remove_object_message));
        builder.setPositiveButton(TranslationManager.getInstance().getTranslatedString(R.string.yes_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                owner.removeObject();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(TranslationManager.getInstance().getTranslatedString(R.string.no_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Runs after show so the dialog's views exist to be translated.
        owner.dialogHelper.translateDialog(alertDialog);
    }
}
