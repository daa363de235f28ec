/*
 * Binds GuestCodesFragment's scroll view, create button and list, and routes clicks on both the
 * create and info buttons to the fragment's single onClick, which tells them apart by id. unbind
 * nulls the fields, removes both listeners, and throws if it is called again.
 */
package com.application.hunting.team.guest_codes;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class GuestCodesFragment_ViewBinding implements Unbinder {
  public GuestCodesFragment target;

  public View createButtonView;

  /**
   * The info button has no field on the fragment; this reference exists only so that unbind can
   * clear its listener.
   */
  public View infoButtonView;

  public GuestCodesFragment_ViewBinding(final GuestCodesFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.create_guest_code_button, "field 'createGuestCodeButton' and method 'onClick'");
    target.createGuestCodeButton = Utils.castView(view, R.id.create_guest_code_button, "field 'createGuestCodeButton'", Button.class);
    createButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.guestCodesRecyclerView = Utils.findRequiredViewAsType(source, R.id.guest_codes_recycler_view, "field 'guestCodesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.info_guest_code_button, "method 'onClick'");
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuestCodesFragment target = this.target;
    // Because target is nulled right after this check, any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.createGuestCodeButton = null;
    target.guestCodesRecyclerView = null;

    createButtonView.setOnClickListener(null);
    createButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
