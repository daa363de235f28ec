/*
 * Click handler that asks how to move the owner's map object. Yes calls owner.moveObject and is
 * only enabled when the owner has a location. No builds a MoveMapObjectFragment, lets the owner
 * configure it, shows it and dismisses both dialogs. Cancel just closes the prompt.
 */
package app.dialogs;

import app.translation.ui.TranslationManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.application.hunting.R;
import com.application.hunting.activities.MoveMapObjectFragment;
import com.application.hunting.utils.ui.DialogUtils;

public class MoveObjectClickListener implements View.OnClickListener {

    public final MoveMapObjectDialog owner;

    public MoveObjectClickListener(MoveMapObjectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());

        builder.setCancelable(true);
        builder.setTitle(TranslationManager.getInstance().getTranslatedString(R.string.move_object));
        // The message is translated through the owner's dialog helper, while the title and buttons
        // use TranslationManager.
        builder.setMessage(owner.dialogHelper.getTranslatedString(R.string.move_object_alert));
        builder.setPositiveButton(TranslationManager.getInstance().getTranslatedString(R.string.yes_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                owner.moveObject();
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(TranslationManager.getInstance().getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(TranslationManager.getInstance().getTranslatedString(R.string.no_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MoveMapObjectFragment moveObjectFragment = new MoveMapObjectFragment();
                // The owner sets up the fragment before it is shown.
                owner.showMoveFragment(moveObjectFragment);
                DialogUtils.showFragment(owner.getActivity().getSupportFragmentManager(),
                                                                moveObjectFragment, MoveMapObjectFragment.TAG);
                dialog.dismiss();
                // The owner is dismissed too, so only the move fragment remains on screen.
                owner.dismiss();
            }
        });

        final AlertDialog alertDialog = builder.create();
        // Buttons exist only once the dialog is shown, so the Yes button is enabled or disabled
        // here, based on whether owner.getLocation() returns a location.
        alertDialog.setOnShowListener(dialog -> alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(owner.getLocation() != null));
        alertDialog.show();
        // Runs after show so the dialog's views exist to be translated.
        owner.dialogHelper.translateDialog(alertDialog);
    }
}
