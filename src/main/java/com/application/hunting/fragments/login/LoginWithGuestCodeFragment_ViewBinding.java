/*
 * Wires LoginWithGuestCodeFragment to its layout by binding the toolbar, scroll view, three text
 * fields and login button into the fragment's fields. Each text field gets a watcher that calls
 * the fragment's onTextChanged after every edit. Clicks on the login button, root layout and back
 * button are routed to the fragment's onClick. The View and TextWatcher fields keep the exact
 * instances that were attached so unbind can detach them again, and unbind may be called only
 * once.
 */
package com.application.hunting.fragments.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class LoginWithGuestCodeFragment_ViewBinding implements Unbinder {
  public LoginWithGuestCodeFragment target;

  /**
   * This is kept so unbind can remove this exact watcher from this view, because a new watcher
   * instance would not match.
   */
  public View firstNameView;

  public TextWatcher firstNameTextWatcher;

  public View lastNameView;

  public TextWatcher lastNameTextWatcher;

  public View emailView;

  public TextWatcher emailTextWatcher;

  public View loginButtonView;

  /**
   * The root layout and back button have no fragment fields. They are held here only so their
   * click listeners can be cleared on unbind.
   */
  public View rootLayoutView;

  public View backImageButtonView;

  /**
   * target is final because the anonymous listeners capture this parameter rather than the field,
   * so they keep calling the fragment until unbind removes them.
   */
  public LoginWithGuestCodeFragment_ViewBinding(final LoginWithGuestCodeFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The description names both the field and the method, so a missing id reports what depended
    // on it.
    view = Utils.findRequiredView(source, R.id.first_name_edit_text, "field 'firstNameEditText' and method 'onTextChanged'");
    target.firstNameEditText = Utils.castView(view, R.id.first_name_edit_text, "field 'firstNameEditText'", EditText.class);
    firstNameView = view;
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only afterTextChanged forwards, so the fragment sees the text after the edit is applied,
      // and the other two callbacks do nothing.
      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.last_name_edit_text, "field 'lastNameEditText' and method 'onTextChanged'");
    target.lastNameEditText = Utils.castView(view, R.id.last_name_edit_text, "field 'lastNameEditText'", EditText.class);
    lastNameView = view;
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText' and method 'onTextChanged'");
    target.emailEditText = Utils.castView(view, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    emailView = view;
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Clicks on the root layout also reach onClick, where no case matches their id.
    view = Utils.findRequiredView(source, R.id.fragment_login_with_guest_code_root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image_button, "method 'onClick'");
    backImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginWithGuestCodeFragment target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than act on views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first. The views stay reachable through this class's
    // fields, which the watcher and listener removals below use.
    target.toolbar = null;
    target.scrollView = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.loginButton = null;

    ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameView = null;
    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;

    // Clearing the click listeners drops the anonymous listeners that still refer to the fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    backImageButtonView.setOnClickListener(null);
    backImageButtonView = null;
  }
}
