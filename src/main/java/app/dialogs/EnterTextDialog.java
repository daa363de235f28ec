/*
 * Text-entry dialog on SimpleDialog. onCreateDialog fills the message line and the edit field from
 * the MESSAGE and TEXT arguments. createIntent returns the field's current text under
 * EXTRA_ENTER_TEXT. Both look the field up in the inflated view, so createIntent relies on that
 * view existing.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;

public class EnterTextDialog extends SimpleDialog {

    public static final String EXTRA_ENTER_TEXT = EnterTextDialog.class.getCanonicalName() + ".EXTRA_ENTER_TEXT";

    public static final String TAG10 = EnterTextDialog.class.getName();

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_simple_enter_text;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Bundle args = getArguments();
        View contentView = this.view;

        if (args != null && contentView != null) {
            String messageArg = args.getString("MESSAGE");
            String textArg = (String) args.getSerializable("TEXT");
            // A missing TEXT argument starts the field empty rather than null.
            textArg = textArg == null ? "" : textArg;

            TextView message = (TextView) contentView.findViewById(R.id.message_text_view);
            message.setText(messageArg);
            // The message line is hidden when MESSAGE is null or empty, so no blank gap is left.
            message.setVisibility(!TextUtils.isEmpty(messageArg) ? View.VISIBLE : View.GONE);

            EditText text = (EditText) view.findViewById(R.id.text_view);
            text.setText(textArg);
        }

        return dialog;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // The text is read at the moment of the call, so edits made after the dialog opened are
        // included.
        intent.putExtra(EXTRA_ENTER_TEXT, ((EditText)view.findViewById(R.id.text_view)).getText().toString());

        return intent;
    }
}
