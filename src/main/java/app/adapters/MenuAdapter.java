/*
 * Lists the items of an Android Menu as checkable rows with nothing checked, and passes taps on
 * enabled items to listener2 through a MenuSelectionListener.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import app.utils.AppUtils;

import com.application.hunting.R;

import java.util.ArrayList;

/**
 * MenuAdapter
 *
 * Adapter listing the items of a menu
 */
public class MenuAdapter extends CheckableListAdapter<MenuItem> {

    public interface MenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    public MenuItemClickListener listener2 = null;

    public MenuAdapter(Menu menu, MenuItemClickListener listener2) {
        // The selected index -1 matches no row, so no check mark shows and every tap goes to
        // onItemSelected. The listener is set afterwards because this cannot be passed into the
        // super call.
        super(menuItemsOf(menu), -1, null);
        this.listener2 = listener2;
        this.listener = new MenuSelectionListener(this);
    }

    @Override
    public CheckableListAdapter.CheckableRow createRow(MenuItem item) {
        // Disabled items get gray text and an icon at half opacity, alpha 128 of 255.
        int textColor = AppUtils.getColor(item.isEnabled() ? R.color.black : R.color.gray);
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon.setAlpha(item.isEnabled() ? 255 : 128);
        }
        return new CheckableListAdapter.CheckableRow(item.getTitle().toString(), textColor, icon);
    }

    /**
     * Static because it runs before the super constructor; the items keep the menu's order.
     */
    private static ArrayList<MenuItem> menuItemsOf(Menu menu) {
        ArrayList<MenuItem> list = new ArrayList<>();
        int i = 0;
        while (i < menu.size()) {
            list.add(menu.getItem(i));
            i++;
        }
        return list;
    }
}
