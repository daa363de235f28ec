/*
 * Collects a six-digit guest code, a first and last name and an email, and posts a login event on
 * the app event bus when the login button is pressed. onViewCreated binds the views, hooks a
 * listener into the child GuestCodeFragment, refills the form from a saved login event in
 * AppPreferences and then sets the button's enabled state. Every text change in the three fields
 * calls onTextChanged, which reruns isFormValid to enable or disable the button. A
 * ScrollController is registered while the fragment is resumed or visible and released on destroy.
 */
package com.application.hunting.fragments.login;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.events.login.LoginWithGuestCodeEvent$LogIn;
import com.application.hunting.ui.GuestCodeFragment;

import app.core.AppPreferences;
import app.hunting.common.events.navigation.BackPressedEvent;
import app.hunting.map.BaseFragment;
import app.hunting.user.Dismissible;
import app.hunting.ui.support.ScrollController;
import app.login.guest.LoginGuestCodeListener;
import app.image.util.ShareUtils;

import java.util.Locale;

public class LoginWithGuestCodeFragment extends BaseFragment implements Dismissible {

  public static String TAG = LoginWithGuestCodeFragment.class.getName();

  @BindView(R.id.login_button) public Button loginButton;
  @BindView(R.id.email_edit_text) public EditText emailEditText;
  @BindView(R.id.first_name_edit_text) public EditText firstNameEditText;
  @BindView(R.id.last_name_edit_text) public EditText lastNameEditText;
  @BindView(R.id.scroll_view) public ScrollView scrollView;
  @BindView(R.id.toolbar) public Toolbar toolbar;
  public Unbinder unbinder;
  public GuestCodeFragment guestCodeFragment;
  public ScrollController keyboardHelper;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_login_with_guest_code, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    // This is created after binding because it needs the bound scroll view. onResume, onPause and
    // onDestroy use it without a null check, and onViewCreated runs before all of them.
    keyboardHelper = new ScrollController(getActivity(), scrollView);
    guestCodeFragment =
        (GuestCodeFragment) getChildFragmentManager().findFragmentById(R.id.guest_code_fragment);
    if (guestCodeFragment != null) {
      guestCodeFragment.digitCompleteListener = new LoginGuestCodeListener(this);
    }
    // The form is filled before the enabled state is computed, so restored values count. Each
    // setText on the name and email fields also fires the text watchers bound above.
    prepareLoginWithGuestCodeEvent();
    loginButton.setEnabled(isFormValid());
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // The hint can arrive before onViewCreated, when keyboardHelper is still null.
    if (keyboardHelper != null) {
      if (isVisibleToUser) {
        keyboardHelper.register();
      } else {
        keyboardHelper.unregister();
      }
    }
  }

  private void prepareLoginWithGuestCodeEvent() {
    LoginWithGuestCodeEvent$LogIn loginEvent = AppPreferences.getLoginWithGuestCode();
    if (loginEvent != null) {
      if (guestCodeFragment != null) {
        String guestCode = loginEvent.getGuestCode();
        // Only a code of exactly six characters is split, one character per digit field: "482915"
        // gives "4" to the first field and "5" to the sixth. Any other code leaves the digit
        // fields untouched, but the names and email are still restored.
        if (guestCode != null && guestCode.length() == 6) {
          String[] guestCodeDigits = new String[6];
          for (int i = 0; i < 6; i++) {
            guestCodeDigits[i] = guestCode.substring(i, i + 1);
          }
          guestCodeFragment.digit1EditText.setText(guestCodeDigits[0]);
          guestCodeFragment.digit2EditText.setText(guestCodeDigits[1]);
          guestCodeFragment.digit3EditText.setText(guestCodeDigits[2]);
          guestCodeFragment.digit4EditText.setText(guestCodeDigits[3]);
          guestCodeFragment.digit5EditText.setText(guestCodeDigits[4]);
          guestCodeFragment.digit6EditText.setText(guestCodeDigits[5]);
        }
      }
      firstNameEditText.setText(loginEvent.getFirstName());
      lastNameEditText.setText(loginEvent.getLastName());
      emailEditText.setText(loginEvent.getEmail());
    }
  }

  /**
   * All five checks must pass. The email text is matched as a whole against Patterns.EMAIL_ADDRESS
   * without trimming, so surrounding spaces make it fail even though the login path trims them.
   */
  public final boolean isFormValid() {
    return guestCodeFragment != null
        && guestCodeFragment.allDigitsFilled()
        && !ShareUtils.isEditTextEmpty(firstNameEditText)
        && !ShareUtils.isEditTextEmpty(lastNameEditText)
        && Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches();
  }

  @OnClick public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_image_button:
        EasyhuntApp.eventBus.post(new BackPressedEvent());
        return;

      case R.id.login_button:
        // The code is null when the child fragment was not found. The email is trimmed and
        // lowercased with Locale.ROOT, so the result does not depend on the device language.
        String guestCode = guestCodeFragment != null ? guestCodeFragment.getCode() : null;
        String email = emailEditText.getText().toString().trim().toLowerCase(Locale.ROOT);
        String firstName = firstNameEditText.getText().toString().trim();
        String lastName = lastNameEditText.getText().toString().trim();
        EasyhuntApp.eventBus.post(new LoginWithGuestCodeEvent$LogIn(guestCode, email, firstName, lastName));
        return;
    }
  }

  @OnTextChanged public void onTextChanged() {
    loginButton.setEnabled(isFormValid());
  }

  @Override public void onResume() {
    super.onResume();
    keyboardHelper.register();
  }

  @Override public void onPause() {
    super.onPause();
    keyboardHelper.unregister();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
    keyboardHelper.release();
  }

  /**
   * Dismissal posts the same back event as the back button and always reports the fragment as
   * dismissed.
   */
  @Override public boolean isDismissible() {
    EasyhuntApp.eventBus.post(new BackPressedEvent());
    return true;
  }
}
