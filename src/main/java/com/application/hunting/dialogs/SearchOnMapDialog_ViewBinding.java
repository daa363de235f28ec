/*
 * Connects the dialog's view fields to views in an inflated layout and releases them again. The
 * constructor looks up each field's view by its ID and expected type, and unbind sets every field
 * back to null; an instance can be unbound only once.
 */
package com.application.hunting.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class SearchOnMapDialog_ViewBinding implements Unbinder {
    public SearchOnMapDialog target;

    /**
     * findRequiredViewAsType fails when a view is missing or has another type, naming the field in
     * its message, so the layout must contain all eight views.
     */
    public SearchOnMapDialog_ViewBinding( SearchOnMapDialog target, View source ) {
        this.target = target;

        target.mapObjectsSearchView = Utils.findRequiredViewAsType(source, R.id.map_objects_search_view, "field 'mapObjectsSearchView'", SearchView.class);
        target.objectTypesRadioGroup = Utils.findRequiredViewAsType(source, R.id.object_types_radio_group, "field 'objectTypesRadioGroup'", RadioGroup.class);
        target.groundsRadioButton = Utils.findRequiredViewAsType(source, R.id.grounds_radio_button, "field 'groundsRadioButton'", RadioButton.class);
        target.standsRadioButton = Utils.findRequiredViewAsType(source, R.id.stands_radio_button, "field 'standsRadioButton'", RadioButton.class);
        target.usersRadioButton = Utils.findRequiredViewAsType(source, R.id.users_radio_button, "field 'usersRadioButton'", RadioButton.class);
        target.dogsRadioButton = Utils.findRequiredViewAsType(source, R.id.dogs_radio_button, "field 'dogsRadioButton'", RadioButton.class);
        target.labelsRadioButton = Utils.findRequiredViewAsType(source, R.id.labels_radio_button, "field 'labelsRadioButton'", RadioButton.class);
        target.foundObjectsRecyclerView = Utils.findRequiredViewAsType(source, R.id.found_objects_recycler_view, "field 'foundObjectsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchOnMapDialog target = this.target;
        // A second unbind throws because target was cleared by the first; clearing target before
        // the fields makes the instance single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapObjectsSearchView = null;
        target.objectTypesRadioGroup = null;
        target.groundsRadioButton = null;
        target.standsRadioButton = null;
        target.usersRadioButton = null;
        target.dogsRadioButton = null;
        target.labelsRadioButton = null;
        target.foundObjectsRecyclerView = null;
    }
}
