package app.quaterel;

import android.widget.Button;

import com.application.hunting.ui.GuestCodeFragment;
import com.application.hunting.ui.map.menu_forms.ConnectWithGuestCodeFragment;

/**
 * Synchronizes guest code submit button state with filled digits.
 */
public class GuestCodeListener implements GuestCodeFragment.DigitCompleteListener {

  public final ConnectWithGuestCodeFragment fragment;

  /**
   * Creates a listener for the provided fragment.
   *
   * @param fragment fragment hosting the guest code fields
   */
  public GuestCodeListener(ConnectWithGuestCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDigitsComplete() {
    // The button may not exist yet. It is enabled only when the guest code fragment exists and all
    // of its digits are filled.
    Button sendButton = fragment.sendButton;
    if (sendButton != null) {
      GuestCodeFragment guestCodeFragment = fragment.guestCodeFragment;
      sendButton.setEnabled(guestCodeFragment != null && guestCodeFragment.allDigitsFilled());
    }
  }

}
