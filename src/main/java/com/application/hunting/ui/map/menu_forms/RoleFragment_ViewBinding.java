/*
 * Binds RoleFragment's recycler view and gives its root layout a click listener that does nothing.
 * unbind undoes both and throws if called a second time.
 */
package com.application.hunting.ui.map.menu_forms;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class RoleFragment_ViewBinding implements Unbinder {
    public RoleFragment target;

    public View rootLayoutView;

    public RoleFragment_ViewBinding(RoleFragment target, View source) {
        this.target = target;

        View view;
        target.rolesRecyclerView = Utils.findRequiredViewAsType(source, R.id.roles_recycler_view, "field 'rolesRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fragment_role_root_layout, "method 'onButtonClick'");
        // Kept only so unbind can remove this click listener.
        this.rootLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Clicks on the root layout are only consumed.
            }
        });
    }

    @Override
    public void unbind() {
        RoleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rolesRecyclerView = null;

        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
    }
}
