/*
 * Fills the dialog's search view and recycler view fields from the inflated layout, and clears
 * them again on unbind. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.application.hunting.dialogs;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class EHSpinnerWithSearchingDialog_ViewBinding implements Unbinder {
    public EHSpinnerWithSearchingDialog target;

    public EHSpinnerWithSearchingDialog_ViewBinding(EHSpinnerWithSearchingDialog target, View source) {
        this.target = target;

        target.spinnerSearchView = Utils.findRequiredViewAsType(source, R.id.spinner_search_view, "field 'spinnerSearchView'", SearchView.class);
        target.foundObjectsRecyclerView = Utils.findRequiredViewAsType(source, R.id.found_objects_recycler_view, "field 'foundObjectsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EHSpinnerWithSearchingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.spinnerSearchView = null;
        target.foundObjectsRecyclerView = null;
    }
}
