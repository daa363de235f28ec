/*
 * Binds TeamMembersFragment's header, button and recycler fields to views found by id in the given
 * layout. It also puts a debounced click listener on the invite button, which posts an
 * InviteMemberEvent on the presenter's event bus. unbind nulls every bound field and removes the
 * listener, and a second unbind throws.
 */
package com.application.hunting.team.members;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

import app.hunting.core.events.team.InviteMemberEvent;

public class TeamMembersFragment_ViewBinding implements Unbinder {
  public TeamMembersFragment target;

  /**
   * Held apart from the target's button field so unbind can still remove the click listener after
   * that field is nulled.
   */
  public View viewInviteMemberButton;

  public TeamMembersFragment_ViewBinding(final TeamMembersFragment target, View source) {
    this.target = target;

    View view;
    target.membersHeader = Utils.findRequiredView(source, R.id.members_header, "field 'membersHeader'");
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.invite_member_button, "field 'inviteMemberButton' and method 'onClick'");
    target.inviteMemberButton = Utils.castView(view, R.id.invite_member_button, "field 'inviteMemberButton'", Button.class);
    viewInviteMemberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          // target.presenter is read when the click happens, not when binding happens, so the bus
          // in use is the one the current presenter holds.
          if (p0.getId() == R.id.invite_member_button) {
              target.presenter.eventBus.post(new InviteMemberEvent());
          }
      }
    });
    target.membersRecyclerView = Utils.findRequiredViewAsType(source, R.id.members_recycler_view, "field 'membersRecyclerView'", RecyclerView.class);
    target.guestsHeader = Utils.findRequiredView(source, R.id.guests_header, "field 'guestsHeader'");
    target.guestsRecyclerView = Utils.findRequiredViewAsType(source, R.id.guests_recycler_view, "field 'guestsRecyclerView'", RecyclerView.class);
    target.dogsHeader = Utils.findRequiredView(source, R.id.dogs_header, "field 'dogsHeader'");
    target.dogsRecyclerView = Utils.findRequiredViewAsType(source, R.id.dogs_recycler_view, "field 'dogsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamMembersFragment target = this.target;
    // The target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.membersHeader = null;
    target.inviteMemberButton = null;
    target.membersRecyclerView = null;
    target.guestsHeader = null;
    target.guestsRecyclerView = null;
    target.dogsHeader = null;
    target.dogsRecyclerView = null;

    viewInviteMemberButton.setOnClickListener(null);
    viewInviteMemberButton = null;
  }
}
