/*
 * Reads the labels once in the constructor, so later changes to the menu's children are not
 * reflected.
 */
package app.ui.menu;

import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Label texts of the buttons of a floating action menu, by child index
 */
public class MenuLabels {

    public String[] labels;
    public FloatingActionMenu menu;

    public MenuLabels(FloatingActionMenu menu) {
        // Rejected before any child is read.
        if (menu == null) {
            throw new IllegalArgumentException("Argument 'menu' cannot be null");
        }

        this.menu = menu;
        int count = menu.getChildCount();
        this.labels = new String[count];

        // One slot per child keeps the indices aligned with getChildAt. A child that is not a
        // FloatingActionButton leaves null at its index.
        for (int i = 0; i < count; i++) {
            View view = this.menu.getChildAt(i);
            if (view instanceof FloatingActionButton) {
                this.labels[i] = ((FloatingActionButton) view).getLabelText();
            }
        }
    }
}
