/*
 * Asks for a password in an alert dialog and compares it with the one stored in AppPreferences. A
 * match calls the PasswordCallbacks set by the host. A mismatch instead posts a wrong-password
 * title and message pair on the app event bus. Either button closes the dialog, as alert buttons
 * do. The fragment is retained across configuration changes, and onDestroyView keeps that from
 * dismissing the dialog.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.core.AppPreferences;
import app.errors.StringPair;

public class PasswordDialogFragment extends BaseStandFragment {

  public static final String TAG = PasswordDialogFragment.class.getName();

  /**
   * Set by the caller after creation. If it is left null, a correct password does nothing beyond
   * closing the dialog.
   */
  public PasswordCallbacks callbacks;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance carries callbacks, which is not stored in the arguments, through
    // activity recreation.
    setRetainInstance(true);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    // A TITLE argument overrides the default translated title.
    String title = (arguments != null && arguments.containsKey("TITLE")) ?
      arguments.getString("TITLE") : dialogHelper.getTranslatedString(R.string.enter_password_title);
    int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.xl_padding);
    view = getActivity().getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
    EditText passwordInput = (EditText) view.findViewById(R.id.passwordEditText);
    AlertDialog dialog = new AlertDialog.Builder(getActivity())
      .setView(view)
      .setTitle(title)
      .setPositiveButton(dialogHelper.getTranslatedString(R.string.continue_button), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          String pass = AppPreferences.getPassword();
          // The match is exact and case-sensitive, taken against the raw text in the input field.
          if (pass.equals(passwordInput.getText().toString())) {
            if (callbacks != null) {
              callbacks.onPasswordConfirmed();
            }
          } else {
            EasyhuntApp.eventBus.post(new StringPair(dialogHelper.getTranslatedString(R.string.error_wrong_password_title),
              dialogHelper.getTranslatedString(R.string.error_wrong_password_message)));
          }
        }
      })
      .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      })
      .create();
    // The inset white drawable leaves horizontalPadding pixels of transparent margin around the
    // dialog's background.
    if (horizontalPadding >= 0 && dialog.getWindow() != null) {
      ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
      InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, horizontalPadding);
      dialog.getWindow().setBackgroundDrawable(insetDrawable);
    }
    return dialog;
  }

  @Override
  public void onDestroyView() {
    // Keeps the retained dialog from being dismissed when its view is recreated
    if (getRetainInstance() && getDialog() != null) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  public interface PasswordCallbacks {

    void onPasswordConfirmed();
  }
}
