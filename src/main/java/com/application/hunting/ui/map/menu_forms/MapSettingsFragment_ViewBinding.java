/*
 * Connects MapSettingsFragment to its view tree and later disconnects it, as the butterknife
 * Unbinder the fragment keeps from ButterKnife.bind. The constructor finds each required view by
 * id, casts it into the matching field of the fragment and wires listeners. Check changes go to
 * onCompoundButtonChecked and clicks go to onClick. Every view that gets a listener is also kept
 * in a field of its own so unbind can detach it. unbind clears the fragment's view fields, removes
 * every listener and can succeed only once.
 */
package com.application.hunting.ui.map.menu_forms;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class MapSettingsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    public MapSettingsFragment target;

    /**
     * These hold only the views that received a listener, kept so unbind can remove it. Views that
     * only fill fields on the fragment are not kept here.
     */
    public View accuracyCirclesView;
    public View scaleBarView;
    public View distanceCirclesView;
    public View standLabelsView;
    public View propertyBoundariesView;
    public View observationsView;
    public View shotGamesView;
    public View rootLayoutView;
    public View clearCacheView;
    public View markersScaleView;
    public View textScaleView;

    public MapSettingsFragment_ViewBinding(MapSettingsFragment target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method that depend on this id, so a
        // failed lookup can say which binding needed it.
        view = Utils.findRequiredView(source, R.id.accuracyCirclesToggleButton, "field 'accuracyCirclesToggleButton' and method 'onCompoundButtonChecked'");
        // The same id and field name are passed again so that a view of the wrong type can be
        // reported by name.
        target.accuracyCirclesToggleButton = Utils.castView(view, R.id.accuracyCirclesToggleButton, "field 'accuracyCirclesToggleButton'", CompoundButton.class);
        accuracyCirclesView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is wired here, at bind time, before onViewCreated calls setChecked.
                // Those calls therefore already reach onCompoundButtonChecked, which is why that
                // method checks settingsLoaded.
                target.onCompoundButtonChecked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.scaleBarToggleButton, "field 'scaleBarToggleButton' and method 'onCompoundButtonChecked'");
        target.scaleBarToggleButton = Utils.castView(view, R.id.scaleBarToggleButton, "field 'scaleBarToggleButton'", CompoundButton.class);
        scaleBarView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCompoundButtonChecked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.distanceCirclesToggleButton, "field 'distanceCirclesToggleButton' and method 'onCompoundButtonChecked'");
        target.distanceCirclesToggleButton = Utils.castView(view, R.id.distanceCirclesToggleButton, "field 'distanceCirclesToggleButton'", CompoundButton.class);
        distanceCirclesView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCompoundButtonChecked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.standLabelsToggleButton, "field 'standLabelsToggleButton' and method 'onCompoundButtonChecked'");
        target.standLabelsToggleButton = Utils.castView(view, R.id.standLabelsToggleButton, "field 'standLabelsToggleButton'", CompoundButton.class);
        standLabelsView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCompoundButtonChecked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.propertyBoundariesToggleButton, "field 'propertyBoundariesToggleButton' and method 'onCompoundButtonChecked'");
        target.propertyBoundariesToggleButton = Utils.castView(view, R.id.propertyBoundariesToggleButton, "field 'propertyBoundariesToggleButton'", CompoundButton.class);
        propertyBoundariesView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCompoundButtonChecked(buttonView, isChecked);
            }
        });
        // The description label and the five stand rows get no listener here. The switches inside
        // those rows are wired by the fragment itself in onViewCreated.
        target.propertyBoundariesDescription = Utils.findRequiredViewAsType(source, R.id.propertyBoundariesDescriptionLabel, "field 'propertyBoundariesDescription'", TextView.class);
        target.redStandItem = Utils.findRequiredViewAsType(source, R.id.red_stand_item, "field 'redStandItem'", ViewGroup.class);
        target.greenStandItem = Utils.findRequiredViewAsType(source, R.id.green_stand_item, "field 'greenStandItem'", ViewGroup.class);
        target.blueStandItem = Utils.findRequiredViewAsType(source, R.id.blue_stand_item, "field 'blueStandItem'", ViewGroup.class);
        target.yellowStandItem = Utils.findRequiredViewAsType(source, R.id.yellow_stand_item, "field 'yellowStandItem'", ViewGroup.class);
        target.blackStandItem = Utils.findRequiredViewAsType(source, R.id.black_stand_item, "field 'blackStandItem'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.observationsToggleButton, "field 'observationsToggleButton' and method 'onCompoundButtonChecked'");
        target.observationsToggleButton = Utils.castView(view, R.id.observationsToggleButton, "field 'observationsToggleButton'", CompoundButton.class);
        observationsView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCompoundButtonChecked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.shotGamesToggleButton, "field 'shotGamesToggleButton' and method 'onCompoundButtonChecked'");
        target.shotGamesToggleButton = Utils.castView(view, R.id.shotGamesToggleButton, "field 'shotGamesToggleButton'", CompoundButton.class);
        shotGamesView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCompoundButtonChecked(buttonView, isChecked);
            }
        });
        target.markersScaleTextView = Utils.findRequiredViewAsType(source, R.id.markersScaleTextView, "field 'markersScaleTextView'", TextView.class);
        target.textScaleTextView = Utils.findRequiredViewAsType(source, R.id.textScaleTextView, "field 'textScaleTextView'", TextView.class);
        target.propertyBoundariesSection = Utils.findRequiredViewAsType(source, R.id.property_boundaries_section, "field 'propertyBoundariesSection'", RelativeLayout.class);

        rootLayoutView = Utils.findRequiredView(source, R.id.fragment_map_settings_root_layout, "method 'onClick'");
        // DebouncingOnClickListener debounces clicks, so rapid repeated taps are not all forwarded
        // to onClick.
        rootLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        clearCacheView = Utils.findRequiredView(source, R.id.clearCacheItem, "method 'onClick'");
        clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        markersScaleView = Utils.findRequiredView(source, R.id.markersScaleItem, "method 'onClick'");
        markersScaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        textScaleView = Utils.findRequiredView(source, R.id.textScaleItem, "method 'onClick'");
        textScaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The two arrays come from the resources of the source view's context. They are not view
        // fields, and unbind does not touch them, so they stay set on the fragment.
        Resources resources = source.getContext().getResources();
        target.markersScaleValueArray = resources.obtainTypedArray(R.array.markers_scale_values);
        target.markersScaleStringArray = resources.obtainTypedArray(R.array.markers_scale_strings);
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind throw
        // IllegalStateException instead of touching the fragment again.
        MapSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field filled from the view tree is set to null, so these fields are empty after
        // onDestroyView.
        target.accuracyCirclesToggleButton = null;
        target.scaleBarToggleButton = null;
        target.distanceCirclesToggleButton = null;
        target.standLabelsToggleButton = null;
        target.propertyBoundariesToggleButton = null;
        target.propertyBoundariesDescription = null;
        target.redStandItem = null;
        target.greenStandItem = null;
        target.blueStandItem = null;
        target.yellowStandItem = null;
        target.blackStandItem = null;
        target.observationsToggleButton = null;
        target.shotGamesToggleButton = null;
        target.markersScaleTextView = null;
        target.textScaleTextView = null;
        target.propertyBoundariesSection = null;

        ((CompoundButton) accuracyCirclesView).setOnCheckedChangeListener(null);
        // The cast is needed because each kept field is typed View.
        accuracyCirclesView = null;
        ((CompoundButton) scaleBarView).setOnCheckedChangeListener(null);
        scaleBarView = null;
        ((CompoundButton) distanceCirclesView).setOnCheckedChangeListener(null);
        distanceCirclesView = null;
        ((CompoundButton) standLabelsView).setOnCheckedChangeListener(null);
        standLabelsView = null;
        ((CompoundButton) propertyBoundariesView).setOnCheckedChangeListener(null);
        propertyBoundariesView = null;
        ((CompoundButton) observationsView).setOnCheckedChangeListener(null);
        observationsView = null;
        ((CompoundButton) shotGamesView).setOnCheckedChangeListener(null);
        shotGamesView = null;

        // As with the check listeners above, each click listener is set to null before its field
        // is dropped. Later clicks or check changes on these views then no longer reach a fragment
        // whose view is gone.
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;

        clearCacheView.setOnClickListener(null);
        clearCacheView = null;

        markersScaleView.setOnClickListener(null);
        markersScaleView = null;

        textScaleView.setOnClickListener(null);
        textScaleView = null;
    }
}
