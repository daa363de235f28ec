/*
 * Copies the views into the fragment's fields in the constructor. unbind then drops the binding
 * and nulls the two recycler views and the search view, while the three title text views stay set.
 */
package com.application.hunting.syledor;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hunting.R;

/**
 * Binds the six views of SyledorUserListFragment. Each lookup fails if the id is missing or the
 * view has another type.
 */
public class SyledorUserListFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    public SyledorUserListFragment target;

    @UiThread
    public SyledorUserListFragment_ViewBinding(SyledorUserListFragment target, View source) {
        this.target = target;

        target.syledorTeamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.syledor_teams_recycler_view, "field 'syledorTeamsRecyclerView'", RecyclerView.class);
        target.syledorUsersRecyclerView = Utils.findRequiredViewAsType(source, R.id.syledor_users_recycler_view, "field 'syledorUsersRecyclerView'", RecyclerView.class);
        target.searchingTextView = Utils.findRequiredViewAsType(source, R.id.searching_title, "field 'searchingTextView'", TextView.class);
        target.teamsTextView = Utils.findRequiredViewAsType(source, R.id.teams_title, "field 'teamsTextView'", TextView.class);
        target.usersTextView = Utils.findRequiredViewAsType(source, R.id.users_title, "field 'usersTextView'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.syledor_search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SyledorUserListFragment target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only these three fields are cleared; usersTextView, teamsTextView and searchingTextView
        // keep pointing at their views.
        target.syledorTeamsRecyclerView = null;
        target.syledorUsersRecyclerView = null;
        target.searchView = null;

    }
}
