/*
 * Shows the hunter roles in a RecyclerView, with the role stored in AppPreferences marked as
 * selected. The roles come from UserPosition$HunterRole.getHunterRoles, and a pick goes to a
 * RoleSelectListener built with this fragment. RoleAdapter turns each role into a row with its
 * localized title and icon.
 */
package com.application.hunting.ui.map.menu_forms;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.model.UserPosition$HunterRole;

import app.core.AppPreferences;
import app.adapters.CheckableListAdapter;
import app.hunting.map.BaseFragment;
import app.quaterel.RoleSelectListener;

import java.util.List;

public class RoleFragment extends BaseFragment {

    @BindView(R.id.roles_recycler_view)
    public RecyclerView rolesRecyclerView;

    // Variables

    public Unbinder unbinder;

    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_role, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        List<UserPosition$HunterRole> roles = UserPosition$HunterRole.getHunterRoles();

        UserPosition$HunterRole currentHunterRole = AppPreferences.getHunterRole();

        // The current role's getIndex() is passed as the selected index. RoleSelectListener is
        // handed to the adapter as its item listener.
        RoleAdapter adapter = new RoleAdapter(
                roles,
                currentHunterRole.getIndex(),
                new RoleSelectListener(this));
        adapter.showDelimiters = false;

        rolesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rolesRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check and the reset make a repeated onDestroyView harmless, since the Unbinder
        // throws when it is unbound twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * A non-static inner class, so each adapter holds a reference to its enclosing fragment.
     * createRow builds one row per item.
     */
    public class RoleAdapter extends CheckableListAdapter {
        public RoleAdapter(List<UserPosition$HunterRole> data, int selectedIndex, CheckableListAdapter.CheckableItemListener itemListener) {
            super(data, selectedIndex, itemListener);
        }

        @Override
        public CheckableListAdapter.CheckableRow createRow(Object data) {
            // Items reach createRow as Object, so the list must hold only UserPosition$HunterRole
            // values, or this cast throws ClassCastException.
            UserPosition$HunterRole role = (UserPosition$HunterRole) data;
            // The icon is loaded with the application context rather than the fragment's.
            Drawable drawable = AppUtils.getDrawable(EasyhuntApp.appContext, role.getIconResId());

            return new CheckableListAdapter.CheckableRow(role.getLocalizedTitle(), drawable);
        }
    }
}
