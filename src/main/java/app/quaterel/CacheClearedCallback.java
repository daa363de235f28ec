/*
 * Reacts to the map cache clear result: success shows a one-button confirmation dialog from the
 * settings fragment's manager, failure shows the error message in a snackbar.
 */
package app.quaterel;

import app.translation.ui.TranslationManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.ui.map.menu_forms.MapSettingsFragment;
import com.mapbox.mapboxsdk.offline.OfflineManager;

/**
 * Reports the result of clearing the map cache.
 */
public class CacheClearedCallback implements OfflineManager.FileSourceCallback {

  public final MapSettingsFragment fragment;

  /**
   * Creates a callback for the settings fragment.
   *
   * @param fragment host fragment
   */
  public CacheClearedCallback(MapSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess() {
    FragmentManager fragmentManager = fragment.getFragmentManager();
    String tag = SimpleDialog.TAG + "_CacheClearedMessage";
    // Showing a dialog after the manager's state is saved would throw, so the dialog is skipped
    // then and also when the fragment has no manager.
    if (fragmentManager != null && !fragmentManager.isStateSaved()) {
      // keep a dialog that is already shown under the same tag
      DialogFragment dialog = (SimpleDialog) fragmentManager.findFragmentByTag(tag);
      if (dialog == null) {
        // Empty title and negative text with the large padding value; the message and button text
        // are translated when the dialog is built.
        dialog = SimpleDialog.newInstance("",
            TranslationManager.getInstance().getTranslatedString(R.string.text_cache_cleared),
            TranslationManager.getInstance().getTranslatedString(R.string.ok_button),
            "",
            fragment.getResources().getDimensionPixelSize(R.dimen.xl_padding),
            null);
        dialog.show(fragmentManager, tag);
      }
    }
  }

  @Override
  public void onError(String message) {
    // The error text from the file source is shown as given, without translation.
    fragment.showSnackbar(message, true);
  }

}
