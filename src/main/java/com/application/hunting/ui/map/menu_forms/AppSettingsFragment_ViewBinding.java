/*
 * Connects AppSettingsFragment to its views. It sets the two TextView fields and sends clicks on
 * both the root layout and the turn-off item to the fragment's onClick. unbind reverses all of
 * this, and the fragment calls it from onDestroyView.
 */
package com.application.hunting.ui.map.menu_forms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class AppSettingsFragment_ViewBinding implements Unbinder {
    public AppSettingsFragment target;

    public View rootLayoutView;
    public View turnOffAfterItemView;

    public AppSettingsFragment_ViewBinding(final AppSettingsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and the
        // description string names the field in that error.
        target.turnOffAfterTextView = Utils.findRequiredViewAsType(source, R.id.turnOffAfterTextView, "field 'turnOffAfterTextView'", TextView.class);
        target.batteryDetailsTextView = Utils.findRequiredViewAsType(source, R.id.batteryDetailsTextView, "field 'batteryDetailsTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_app_settings_root_layout, "method 'onClick'");
        rootLayoutView = view;
        // The debouncing listener collapses rapid repeated clicks, so onClick is not run twice for
        // one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.turnOffAfterItem, "method 'onClick'");
        turnOffAfterItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind works only once; a second call finds target already null and throws.
        AppSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.turnOffAfterTextView = null;
        target.batteryDetailsTextView = null;

        // Removing the listeners means these views no longer refer to the fragment through the
        // anonymous click handlers.
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
        turnOffAfterItemView.setOnClickListener(null);
        turnOffAfterItemView = null;
    }
}
