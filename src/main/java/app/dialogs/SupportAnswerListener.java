/*
 * Passes the answers of an ErrorDialogWithSupport to the callbacks object stored serialized in
 * that dialog's arguments, along with the state of the dialog's checkbox. A positive answer also
 * opens the support form in a SimpleFragmentDialog under a fixed tag.
 */
package app.dialogs;

import app.translation.ui.TranslationManager;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.R;
import com.application.hunting.dialogs.ErrorDialogWithSupport;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.dialogs.SimpleFragmentDialog;
import com.application.hunting.ui.map.menu_forms.SupportFragment;

import app.payload.message.MessageMarker;

import java.io.Serializable;

public class SupportAnswerListener extends SimpleDialog.DialogCallbacksAdapter {

  public final ErrorDialogWithSupport dialog;

  public SupportAnswerListener(ErrorDialogWithSupport dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onNegativeAnswer(AlertDialog d) {
    // Callbacks are optional. When nothing is stored under ERROR_DIALOG_CALLBACKS_ARG, the answer
    // only closes the dialog.
    Serializable callbacks = dialog.ensureArguments().getSerializable("ERROR_DIALOG_CALLBACKS_ARG");
    if (callbacks != null) {
      ((ErrorDialogWithSupport.ErrorDialogCallbacks) callbacks).onCancel(d, dialog.isCheckBoxChecked());
    }
  }

  @Override
  public void onPositiveAnswer(AlertDialog d) {
    Serializable callbacks = dialog.ensureArguments().getSerializable("ERROR_DIALOG_CALLBACKS_ARG");
    if (callbacks != null) {
      ((ErrorDialogWithSupport.ErrorDialogCallbacks) callbacks).onSupport(d, dialog.isCheckBoxChecked());
    }

    // A detached dialog has no fragment manager, so the support form is not shown.
    if (dialog.getFragmentManager() != null) {
      Fragment dialogFragment = dialog.getFragmentManager().findFragmentByTag(ErrorDialogWithSupport.SUPPORT_FROM_ERROR_KEY);

      // Looking up the tag first keeps repeated taps from stacking a second support dialog.
      if (dialogFragment == null) {
        SimpleFragmentDialog supportFragment = SimpleFragmentDialog.newFragmentInstance(() ->
          SupportFragment.newInstance(false), TranslationManager.getInstance().getTranslatedString(R.string.menu_support));
        // Stores MessageMarker as the close-dialog event argument of the support dialog.
        supportFragment.ensureArguments().putSerializable("CLOSE_DIALOG_EVENT_ARG", MessageMarker.class);
        supportFragment.show(dialog.getFragmentManager(), ErrorDialogWithSupport.SUPPORT_FROM_ERROR_KEY);
      }
    }
  }
}
