/*
 * Connects an InviteMemberFragment to its layout. The constructor looks up each required view in
 * source and assigns the fragment's view fields. It also attaches a text watcher that forwards
 * finished email edits to onEmailChanged and routes clicks on the send button and the root layout
 * to onClick. It keeps the views that carry listeners so unbind can detach them; unbind may run
 * only once.
 */
package com.application.hunting.ui.map.menu_forms;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class InviteMemberFragment_ViewBinding implements Unbinder {
  public InviteMemberFragment target;

  public View emailEditTextView;

  public TextWatcher emailTextWatcher;

  public View sendButtonView;

  public View rootLayoutView;

  public InviteMemberFragment_ViewBinding(final InviteMemberFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    View view;
    // A missing view makes the lookup throw, with the description naming the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText' and method 'onEmailChanged'");
    target.emailEditText = Utils.castView(view, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    emailEditTextView = view;
    // Only afterTextChanged forwards, so the fragment sees the text once each change is complete;
    // the other two callbacks are empty.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onEmailChanged(Utils.castParam(s, "afterTextChanged", 0, "onEmailChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    target.roleSpinner = Utils.findRequiredViewAsType(source, R.id.role_spinner, "field 'roleSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onClick'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
    sendButtonView = view;
    // The debouncing listener filters rapid repeated clicks before passing the clicked view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_invite_member_root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteMemberFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Clearing the fragment's fields and detaching the watcher and listeners leaves no reference
    // from these views back to the fragment.
    target.scrollView = null;
    target.emailEditText = null;
    target.roleSpinner = null;
    target.sendButton = null;

    ((TextView) emailEditTextView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailEditTextView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
