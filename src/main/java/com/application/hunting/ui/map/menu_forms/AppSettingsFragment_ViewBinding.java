package com.application.hunting.ui.map.menu_forms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.b_2;
import c.c.c_2;

import com.application.hunting.R;

/**
 * Wires AppSettingsFragment fields and click listeners to the inflated view. unbind reverses this.
 */
public class AppSettingsFragment_ViewBinding implements Unbinder {
    public AppSettingsFragment target;

    public View rootLayoutView;
    public View turnOffAfterItemView;

    public AppSettingsFragment_ViewBinding(final AppSettingsFragment target, View source) {
        this.target = target;

        View view;
        target.turnOffAfterTextView = c_2.d(source, R.id.turnOffAfterTextView, "field 'turnOffAfterTextView'", TextView.class);
        target.batteryDetailsTextView = c_2.d(source, R.id.batteryDetailsTextView, "field 'batteryDetailsTextView'", TextView.class);
        // Both the root layout and turnOffAfterItem forward clicks to target.onClick, which
        // dispatches on the view id.
        view = c_2.c(source, R.id.fragment_app_settings_root_layout, "method 'onClick'");
        rootLayoutView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });
        view = c_2.c(source, R.id.turnOffAfterItem, "method 'onClick'");
        turnOffAfterItemView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AppSettingsFragment target = this.target;
        // Unbinding is one-shot, and a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any repeat call hits the check above.
        this.target = null;

        target.turnOffAfterTextView = null;
        target.batteryDetailsTextView = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping it reachable.
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
        turnOffAfterItemView.setOnClickListener(null);
        turnOffAfterItemView = null;
    }
}
