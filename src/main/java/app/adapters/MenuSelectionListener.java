/*
 * Passes a tapped row of a MenuAdapter to its listener2 with the matching MenuItem, ignoring
 * disabled items and doing nothing when listener2 is null.
 */
package app.adapters;

import android.view.MenuItem;

/**
 * MenuSelectionListener
 *
 * Listener for menu item selections
 */

public class MenuSelectionListener implements CheckableListAdapter.CheckableItemListener {

    public final MenuAdapter menuAdapter;

    public MenuSelectionListener(MenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onItemSelected(int i) {
        if (this.menuAdapter.listener2 != null) {
            MenuItem item = this.menuAdapter.items.get(i);
            if (item.isEnabled()) {
                this.menuAdapter.listener2.onMenuItemClick(item);
            }
        }
    }
}
