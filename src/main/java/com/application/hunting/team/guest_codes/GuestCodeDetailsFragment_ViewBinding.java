/*
 * Connects the detail layout's views to GuestCodeDetailsFragment and wires the delete button. A
 * click asks the presenter's attached view to open the delete confirmation through showEmptyState.
 * unbind clears the same fields and the listener and may run only once.
 */
package com.application.hunting.team.guest_codes;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

import app.mvp.MvpPresenterBase;
import app.team.guestcodes.GuestCodesView;

public class GuestCodeDetailsFragment_ViewBinding implements Unbinder {
  public GuestCodeDetailsFragment target;

  public View deleteButtonView;

  public GuestCodeDetailsFragment_ViewBinding(final GuestCodeDetailsFragment target, View source) {
    this.target = target;

    // The findRequired helpers throw when an id is missing from the layout, so each bound field is
    // non-null after construction.
    target.detailsGridLayout = Utils.findRequiredViewAsType(source, R.id.details_grid_layout, "field 'detailsGridLayout'", GridLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onClick'");
    target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", Button.class);
    // Kept so that unbind can remove the listener without going through the fragment.
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (p0.getId() == R.id.delete_button) {
          // The presenter is read at click time, so the click uses whichever presenter
          // onViewCreated made last; the cast assumes a GuestCodeDetailsPresenter.
          MvpPresenterBase presenter = (GuestCodeDetailsPresenter) target.presenter;
          // No dialog opens once the presenter has no view, for example after detachView cleared
          // it.
          if (presenter.isViewAttached()) {
            ((GuestCodesView) presenter.view).showEmptyState();
          }
        }
      }
    });
    target.membersTitleTextView = Utils.findRequiredViewAsType(source, R.id.members_title_text_view, "field 'membersTitleTextView'", TextView.class);
    target.membersRecyclerView = Utils.findRequiredViewAsType(source, R.id.members_recycler_view, "field 'membersRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GuestCodeDetailsFragment target = this.target;
    // Because target is nulled below, a second call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsGridLayout = null;
    target.deleteButton = null;
    target.membersTitleTextView = null;
    target.membersRecyclerView = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
