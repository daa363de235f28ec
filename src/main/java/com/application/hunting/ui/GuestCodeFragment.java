/*
 * Six EditText fields, one character each, collect a guest code. Each field gets a
 * DigitTextWatcher that trims input to one character, moves focus right once the field holds
 * exactly one, and then notifies digitCompleteListener. getCode() joins the six fields into one
 * string only when none is empty and returns null otherwise, so a caller can use it after each
 * notification to test completeness. Views are bound in onViewCreated and released in
 * onDestroyView, so getCode must only be called while the view exists.
 */
package com.application.hunting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;

import app.hunting.map.BaseFragment;
import app.image.util.ShareUtils;
import app.hunting.ui.support.TextWatcherAdapter;

public class GuestCodeFragment extends BaseFragment {
  @BindView(R.id.digit_1_edit_text)
  public EditText digit1EditText;
  @BindView(R.id.digit_2_edit_text)
  public EditText digit2EditText;
  @BindView(R.id.digit_3_edit_text)
  public EditText digit3EditText;
  @BindView(R.id.digit_4_edit_text)
  public EditText digit4EditText;
  @BindView(R.id.digit_5_edit_text)
  public EditText digit5EditText;
  @BindView(R.id.digit_6_edit_text)
  public EditText digit6EditText;
  public Unbinder unbinder;
  /**
   * Set by the host. It may stay null, in which case the watchers skip the notification.
   */
  public DigitCompleteListener digitCompleteListener;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_guest_code, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // unbinder is assigned only in onViewCreated, so this assumes onViewCreated has run.
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);

    attachDigitWatcher(digit1EditText);
    attachDigitWatcher(digit2EditText);
    attachDigitWatcher(digit3EditText);
    attachDigitWatcher(digit4EditText);
    attachDigitWatcher(digit5EditText);
    attachDigitWatcher(digit6EditText);
  }

  public final void attachDigitWatcher(EditText digit1EditText) {
    digit1EditText.addTextChangedListener(new DigitTextWatcher(digit1EditText));
  }

  public String getCode() {
    // Example: fields holding 1,2,3,4,5,6 give "123456"; any empty field gives null.
    if (allDigitsFilled()) {
      return String.format("%s%s%s%s%s%s", readDigit(digit1EditText), readDigit(digit2EditText),
              readDigit(digit3EditText), readDigit(digit4EditText), readDigit(digit5EditText),
              readDigit(digit6EditText));
    }

    return null;
  }

  public final String readDigit(EditText editText) {
    return editText.getText().toString();
  }

  public boolean allDigitsFilled() {
    return !(ShareUtils.isEditTextEmpty(digit1EditText)) && !(ShareUtils.isEditTextEmpty(digit2EditText)) &&
            !(ShareUtils.isEditTextEmpty(digit3EditText)) && !(ShareUtils.isEditTextEmpty(digit4EditText)) &&
            !(ShareUtils.isEditTextEmpty(digit5EditText)) && !(ShareUtils.isEditTextEmpty(digit6EditText));
  }

  public interface DigitCompleteListener {
    void onDigitsComplete();
  }

  public class DigitTextWatcher extends TextWatcherAdapter {

    /**
     * Each field keeps at most this many characters; longer input is cut back to it.
     */
    public int digitLength = 1;
    public String pendingText = null;


    public DigitTextWatcher(EditText editText) {
      super(editText);
    }

    @Override
    public void afterTextChanged(Editable editable) {

      // Covers deletion: an emptied field keeps focus, but control still falls through to the
      // listener call below.
      if (editable == null || editable.toString().length() < digitLength) {
        // do nothing
      } else if (editable.toString().length() > digitLength) {
        String newText;

        // pendingText holds the characters just inserted, as recorded by onTextChanged. Typing 7
        // into a field that holds 3 therefore keeps the new 7 rather than the old 3. With no
        // recorded insert, the first character of the whole text is kept.
        if (!TextUtils.isEmpty(pendingText)) {
          int length = Math.min(pendingText.length(), digitLength);
          newText = pendingText.substring(0, length);
        } else {
          newText = editable.toString().substring(0, digitLength);
        }

        // Cleared before replace, because replace itself fires onTextChanged and records the new
        // text afresh.
        pendingText = null;

        // Replacing the text fires the watchers again. That nested pass sees exactly one character
        // and takes the focus branch, which is why this pass returns without notifying.
        editable.replace(0, editable.length(), newText);
        return;
      } else {
        // focusSearch may return null or a view that is not an EditText past the last digit; focus
        // then stays where it is.
        final View nextView = editText.focusSearch(View.FOCUS_RIGHT);

        if (nextView instanceof EditText) {
          nextView.requestFocus();

          ((EditText) nextView).setCursorVisible(true);
        }
      }

      final DigitCompleteListener digitCompleteListener = GuestCodeFragment.this.digitCompleteListener;
      if (digitCompleteListener != null) {
        digitCompleteListener.onDigitsComplete();
      }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Records only the inserted span: for "37" with start 1 and count 1, it stores "7".
      pendingText = s.subSequence(start, start + count).toString();
    }
  }
}
