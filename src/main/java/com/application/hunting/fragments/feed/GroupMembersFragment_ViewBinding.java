/*
 * The recycler view is required while the loading footer is looked up optionally, so
 * loadingMoreView may be null after binding, and both fields are null again after unbind.
 */
package com.application.hunting.fragments.feed;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Fills the annotated view fields of GroupMembersFragment from the inflated view and clears them
 * again in unbind().
 */
public class GroupMembersFragment_ViewBinding implements Unbinder {
  public GroupMembersFragment target;

  public GroupMembersFragment_ViewBinding(GroupMembersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.usersRecyclerView = Utils.findRequiredViewAsType(source, R.id.users_recycler_view, "field 'usersRecyclerView'", UltimateRecyclerView.class);
    // A plain lookup, so a layout without this id leaves the field null.
    target.loadingMoreView = source.findViewById(R.id.loading_more_view);
  }

  @Override
  public void unbind() {
    GroupMembersFragment target = this.target;
    // A second unbind throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usersRecyclerView = null;
    target.loadingMoreView = null;
  }
}
