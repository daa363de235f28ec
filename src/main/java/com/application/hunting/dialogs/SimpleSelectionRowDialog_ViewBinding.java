/*
 * Connects SimpleSelectionRowDialog's recycler view field to the inflated layout and clears it
 * again. The constructor fails inside findRequiredViewAsType if the id is missing or the view is
 * not a RecyclerView. unbind nulls the target first, so only the first call succeeds.
 */
package com.application.hunting.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class SimpleSelectionRowDialog_ViewBinding implements Unbinder {
    public SimpleSelectionRowDialog target;

    public SimpleSelectionRowDialog_ViewBinding(SimpleSelectionRowDialog target, View source) {
        this.target = target;

        target.foundObjectsRecyclerView = Utils.findRequiredViewAsType(source, R.id.objects_recycler_view, "field 'foundObjectsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SimpleSelectionRowDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.foundObjectsRecyclerView = null;
    }
}
