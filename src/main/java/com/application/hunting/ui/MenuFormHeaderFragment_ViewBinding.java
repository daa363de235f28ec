/*
 * Binds MenuFormHeaderFragment's four view fields to the views with the matching ids in source.
 * Three of them get a click listener that forwards to the fragment's onButtonClick(View), which
 * tells the views apart by id; the title view is bound as a field only. The click-source views are
 * also kept here, so unbind() can detach their listeners after clearing the fragment's fields. A
 * second unbind() throws.
 */
package com.application.hunting.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class MenuFormHeaderFragment_ViewBinding implements Unbinder {
  public MenuFormHeaderFragment target;

  public View rootLayoutView;

  public View backImageButtonView;

  public View actionButtonView;

  public MenuFormHeaderFragment_ViewBinding(final MenuFormHeaderFragment target, View source) {
    this.target = target;

    View view;
    // The root layout gets a listener too, but onButtonClick has no case for its id, so its clicks
    // end there.
    view = Utils.findRequiredView(source, R.id.menu_form_header_root_layout, "field 'rootView' and method 'onButtonClick'");
    target.rootView = Utils.castView(view, R.id.menu_form_header_root_layout, "field 'rootView'", ViewGroup.class);
    rootLayoutView = view;
    // Each anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind() detaches the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_image_button, "field 'backImageButton' and method 'onButtonClick'");
    target.backImageButton = Utils.castView(view, R.id.back_image_button, "field 'backImageButton'", ImageButton.class);
    backImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    // findRequiredView throws IllegalStateException when the id is missing, citing the field and
    // method named in the description.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onButtonClick'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", Button.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MenuFormHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleTextView = null;
    target.backImageButton = null;
    target.actionButton = null;

    // Listeners come off before the references are dropped; this binding is not used again after
    // unbind().
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    backImageButtonView.setOnClickListener(null);
    backImageButtonView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
