/*
 * Binds the views of a support form layout into a SupportFragment, attaches its listeners, and
 * removes them again on unbind. The constructor looks up each view by id in the source view and
 * casts it into the fragment's matching field. Four text fields get a TextWatcher that calls
 * target.onTextChanged() after every edit. Four views send debounced clicks to
 * target.onClick(view). The binding keeps its own reference to every view that carries a listener,
 * so unbind can detach those listeners after it has nulled the fragment's fields. unbind works
 * once per binding; a second call throws IllegalStateException.
 */
package com.application.hunting.ui.map.menu_forms;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class SupportFragment_ViewBinding implements Unbinder {
  public SupportFragment target;

  /**
   * Each listener-carrying view is stored here with its watcher because unbind nulls the
   * fragment's fields before it removes listeners, so it cannot reach these views through the
   * fragment.
   */
  public View contactNameView;
  public TextWatcher contactNameWatcher;
  public View contactEmailView;
  public TextWatcher contactEmailWatcher;
  public View subjectView;
  public TextWatcher subjectWatcher;
  public View messageView;
  public TextWatcher messageWatcher;
  public View attachImageButtonView;
  public View sendButtonView;
  public View rootLayoutView;
  public View detachImageButtonView;

  @UiThread
  public SupportFragment_ViewBinding(final SupportFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is absent or the view has the wrong type. The
    // quoted description is used in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    View view;
    // The description names both the field and the method, so a missing view reports every binding
    // that needed it.
    view = Utils.findRequiredView(source, R.id.supportContactName, "field 'supportContactName' and method 'onTextChanged'");
    target.supportContactName = Utils.castView(view, R.id.supportContactName, "field 'supportContactName'", EditText.class);
    contactNameView = view;
    // Only afterTextChanged does any work, so the fragment is told once per edit with no arguments
    // and must read the field contents itself.
    contactNameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(contactNameWatcher);
    // Same watcher pattern as the contact name. Each field gets its own watcher instance so unbind
    // can remove exactly the one it added.
    view = Utils.findRequiredView(source, R.id.supportContactEmail, "field 'supportContactEmail' and method 'onTextChanged'");
    target.supportContactEmail = Utils.castView(view, R.id.supportContactEmail, "field 'supportContactEmail'", EditText.class);
    contactEmailView = view;
    contactEmailWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(contactEmailWatcher);
    // These four views carry no listeners, so unbind only has to null their fields.
    target.teamLabel = Utils.findRequiredViewAsType(source, R.id.supportHuntingTeamLabel, "field 'teamLabel'", TextView.class);
    target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.supportHuntingTeam, "field 'teamSpinner'", Spinner.class);
    target.supportTypes = Utils.findRequiredViewAsType(source, R.id.supportTypes, "field 'supportTypes'", RadioGroup.class);
    target.supportTypeBug = Utils.findRequiredViewAsType(source, R.id.supportTypeBug, "field 'supportTypeBug'", RadioButton.class);
    // Subject field: same watcher pattern, calling the same shared onTextChanged.
    view = Utils.findRequiredView(source, R.id.supportSubject, "field 'supportSubject' and method 'onTextChanged'");
    target.supportSubject = Utils.castView(view, R.id.supportSubject, "field 'supportSubject'", EditText.class);
    subjectView = view;
    subjectWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(subjectWatcher);
    // Message field: same watcher pattern. All four text fields funnel into one callback, so the
    // fragment cannot tell from the call which field changed.
    view = Utils.findRequiredView(source, R.id.supportMessage, "field 'supportMessage' and method 'onTextChanged'");
    target.supportMessage = Utils.castView(view, R.id.supportMessage, "field 'supportMessage'", EditText.class);
    messageView = view;
    messageWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(messageWatcher);
    target.attachmentContainer = Utils.findRequiredViewAsType(source, R.id.attachment_container, "field 'attachmentContainer'", ViewGroup.class);
    target.attachmentImageView = Utils.findRequiredViewAsType(source, R.id.attachment_image_view, "field 'attachmentImageView'", ImageView.class);
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a
    // double tap on attach or send reaches the fragment once.
    view = Utils.findRequiredView(source, R.id.attach_image_button, "field 'attachImageButton' and method 'onClick'");
    target.attachImageButton = Utils.castView(view, R.id.attach_image_button, "field 'attachImageButton'", Button.class);
    attachImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, so a single onClick in the fragment has to tell the
        // four click sources apart by view.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onClick'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // loadingView is bound as a plain View, with no cast, so any view type in the layout is
    // accepted.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    // The root layout and the detach button are bound only for clicks and have no fragment field.
    // The binding's own references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.fragment_support_root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.detach_image_button, "method 'onClick'");
    detachImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call hit the guard above instead of
    // touching views that were already released.
    this.target = null;

    target.scrollView = null;
    target.supportContactName = null;
    target.supportContactEmail = null;
    target.teamLabel = null;
    target.teamSpinner = null;
    target.supportTypes = null;
    target.supportTypeBug = null;
    target.supportSubject = null;
    target.supportMessage = null;
    target.attachmentContainer = null;
    target.attachmentImageView = null;
    target.attachImageButton = null;
    target.sendButton = null;
    target.loadingView = null;

    ((TextView) contactNameView).removeTextChangedListener(contactNameWatcher);
    // Each watcher is removed from the same view it was added to before both references are
    // dropped.
    contactNameWatcher = null;
    contactNameView = null;
    ((TextView) contactEmailView).removeTextChangedListener(contactEmailWatcher);
    contactEmailWatcher = null;
    contactEmailView = null;
    ((TextView) subjectView).removeTextChangedListener(subjectWatcher);
    subjectWatcher = null;
    subjectView = null;
    ((TextView) messageView).removeTextChangedListener(messageWatcher);
    messageWatcher = null;
    messageView = null;
    // Passing null replaces the debouncing click listener, so the fragment receives no more clicks
    // through this binding.
    attachImageButtonView.setOnClickListener(null);
    attachImageButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    detachImageButtonView.setOnClickListener(null);
    detachImageButtonView = null;
  }
}
