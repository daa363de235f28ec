/*
 * MapObjectAdapter listener that keeps a reference to the search dialog it serves.
 */
package app.dialogs;

import com.application.hunting.dialogs.SearchOnMapDialog;

import app.adapters.MapObjectAdapter;

public class SearchOnMapListener implements MapObjectAdapter.MapObjectListener {

    public final SearchOnMapDialog dialog;

    public SearchOnMapListener(SearchOnMapDialog dialog) {
        this.dialog = dialog;
    }

}
