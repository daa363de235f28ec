/*
 * Connects an EditCurrentUserFragment to its inflated layout. The constructor looks up thirteen
 * views by id and stores eleven of them into the fragment's fields. It attaches a click listener
 * to four views, and each listener forwards the click to the fragment's single onButtonClick(View)
 * method. Those four click-source views are also kept in this binding's own fields, because the
 * camera and country buttons have no field on the fragment and unbind() needs all four to detach
 * the listeners. unbind() may run only once; it clears the fragment's fields and the listeners.
 */
package com.application.hunting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class EditCurrentUserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is what marks the binding as spent.
   */
  public EditCurrentUserFragment target;

  public View profileImageButtonView;

  public View emailValueButtonView;

  public View cameraImageButtonView;

  public View countryButtonView;

  public EditCurrentUserFragment_ViewBinding(final EditCurrentUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // message names the field and method from the description string. A layout change therefore
    // fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.profile_image_button, "field 'photoImageButton' and method 'onButtonClick'");
    target.photoImageButton = Utils.castView(view, R.id.profile_image_button, "field 'photoImageButton'", ImageButton.class);
    profileImageButtonView = view;
    // DebouncingOnClickListener drops further clicks until a reset it posts to the main thread has
    // run, so a quick double tap reaches onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    target.fullnameEditText = Utils.findRequiredViewAsType(source, R.id.fullname_text_view, "field 'fullnameEditText'", EditText.class);
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'emailLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email_value_button, "field 'emailButton' and method 'onButtonClick'");
    target.emailButton = Utils.castView(view, R.id.email_value_button, "field 'emailButton'", Button.class);
    emailValueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.number_value_text, "field 'phoneEditText'", EditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.address_value_text, "field 'addressEditText'", EditText.class);
    target.postalEditText = Utils.findRequiredViewAsType(source, R.id.postal_value_text, "field 'postalEditText'", EditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city_value_text, "field 'cityEditText'", EditText.class);
    target.countryEditText = Utils.findRequiredViewAsType(source, R.id.country_value_text, "field 'countryEditText'", EditText.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.description_value_text, "field 'descriptionEditText'", EditText.class);
    // Looked up only for its click listener; the fragment has no field for this button, so the
    // view is referenced only by cameraImageButtonView.
    view = Utils.findRequiredView(source, R.id.camera_image_button, "method 'onButtonClick'");
    cameraImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_button, "method 'onButtonClick'");
    countryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditCurrentUserFragment target = this.target;
    // A second unbind() fails fast here instead of dereferencing the view fields that the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImageButton = null;
    target.fullnameEditText = null;
    target.emailLabel = null;
    target.emailButton = null;
    target.phoneEditText = null;
    target.addressEditText = null;
    target.postalEditText = null;
    target.cityEditText = null;
    target.countryEditText = null;
    target.descriptionTextView = null;
    target.descriptionEditText = null;

    // Listeners are removed as well, because each anonymous listener captures target and would
    // keep the fragment reachable from the old view tree.
    profileImageButtonView.setOnClickListener(null);
    profileImageButtonView = null;
    emailValueButtonView.setOnClickListener(null);
    emailValueButtonView = null;
    cameraImageButtonView.setOnClickListener(null);
    cameraImageButtonView = null;
    countryButtonView.setOnClickListener(null);
    countryButtonView = null;
  }
}
