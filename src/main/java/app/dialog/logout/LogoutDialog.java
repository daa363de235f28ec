/*
 * Logout dialog built on SimpleDialog with the dialog_logout layout. After the base class creates
 * the dialog, it presets two switches in its view from the fragment arguments.
 */
package app.dialog.logout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;

public class LogoutDialog extends SimpleDialog {

    public final static String TAG7 = LogoutDialog.class.getName();

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_logout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Bundle extra = this.getArguments();
        View view = this.view;
        // The switches are set only when both the arguments and the view exist. The turn-off
        // switch is always checked, and forget-me follows the FORGET_ME argument, which is false
        // when absent.
        if (extra != null && view != null) {
            boolean forget_me = extra.getBoolean("FORGET_ME");


            ((CompoundButton) view.findViewById(R.id.turn_off_switch)).setChecked(true);
            ((CompoundButton) view.findViewById(R.id.forget_me_switch)).setChecked(forget_me);
        }

        return dialog;
    }
}
