/*
 * Binds a LanguageFragment to its layout. The constructor assigns the recycler view field and
 * sends debounced root-layout clicks to onButtonClick. unbind, which may run only once, clears the
 * field and removes the listener.
 */
package com.application.hunting.ui.map.menu_forms;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  public LanguageFragment target;

  public View rootLayoutView;

  public LanguageFragment_ViewBinding(final LanguageFragment target, View source) {
    this.target = target;

    target.languagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.languages_recycler_view, "field 'languagesRecyclerView'", RecyclerView.class);
    View view;
    // Throws if the layout has no view with the root layout id.
    view = Utils.findRequiredView(source, R.id.fragment_language_root_layout, "method 'onButtonClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LanguageFragment target = this.target;
    // A second call throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.languagesRecyclerView = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
