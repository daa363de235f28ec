/*
 * Builds a popup window listing a menu resource's items in a RecyclerView, with an optional title,
 * all translated. The constructor validates its arguments, inflates the menu through an AppCompat
 * PopupMenu only to get its items, and translates them. show then inflates the content layout,
 * applies the public style fields, routes item clicks to the listener and dismisses after each
 * click. Style fields must be set before show, and each show call creates a new PopupWindow.
 */
package app.hunting.user;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MenuAdapter;
import app.di.AppComponent;
import app.translation.ui.TranslationManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import javax.inject.Inject;

/**
 * OverflowPopupMenu custom popup menu
 */
public class OverflowPopupMenu {

    /**
     * The constructor also assigns this from the app component's provider, so it is set even
     * without injection.
     */
    @Inject
    public TranslationManager tracker;

    public View anchorView;
    public Menu menu;
    public MenuAdapter.MenuItemClickListener listener;

    /**
     * show looks up menu_title_text_view and menu_items_recycler_view in this layout. A
     * replacement layout may omit the title view but needs the RecyclerView.
     */
    public int titleLayoutResId = R.layout.layout_menu_with_title;

    public int popupWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    public int popupHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    /**
     * Set in the constructor to half the screen width. For a 1080 px wide screen that is 540. show
     * applies it as the content's minimum width, and only when it is above 0.
     */
    public int maxWidth = 0;
    public int animationStyle = -1; /* default animation */
    public float elevation; /* shadow */

    @ColorRes
    public int backgroundColorRes = R.color.primary_background;
    @DrawableRes
    public int borderDrawableRes = R.drawable.button_transparent_border_gray;
    @LayoutRes
    public int itemLayoutResId = R.layout.item_icon_title_checked;

    @MenuRes
    public int menuResId;
    public PopupWindow.OnDismissListener onDismissListener;
    /**
     * The title view is hidden when this is null or empty.
     */
    public String title = null;

    /**
     * Initialize new instance of {@code OverflowPopupMenu}
     *
     * @param anchorView  anchor view
     * @param menuResId   resource ID of menu
     * @param listener    listener
     */
    public OverflowPopupMenu(View anchorView, @MenuRes int menuResId, MenuAdapter.MenuItemClickListener listener) {
        // Both checks throw before any field is assigned. A menuResId of 0 is rejected because 0
        // is never a valid Android resource ID.
        if (anchorView == null) {
            throw new IllegalArgumentException("Argument 'anchorView' cannot be null");
        }

        if (menuResId == 0) {
            throw new IllegalArgumentException("Argument 'menuResId' cannot be 0");
        }
        tracker = ((AppComponent)EasyhuntApp.d()).stringResourcesProvider.get();
        this.anchorView = anchorView;
        this.menuResId = menuResId;
        this.listener = listener;

        Context context = anchorView.getContext();
        Resources resources = context.getResources();
        // Worked example: 1080 * 0.5 = 540.0, cast to 540.
        this.maxWidth = (int)(resources.getDisplayMetrics().widthPixels*0.5);
        this.elevation = resources.getDimension(R.dimen.popup_menu_elevation);

        // This PopupMenu is never shown. It only inflates the resource into a MenuBuilder whose
        // items the adapter later lists.
        PopupMenu popupMenu = new PopupMenu(anchorView.getContext(), anchorView);
        popupMenu.inflate(menuResId);
        MenuBuilder menu = (MenuBuilder) popupMenu.getMenu();

        // Items are translated once, here. The stored menu is not retranslated by later show
        // calls, although the content view is.
        tracker.translateMenu(menu);
        this.menu = menu;
    }

    /**
     * Show menu
     */
    public void show(int gravity, int x, int y) {
        Context context = this.anchorView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params are not used. popupWidth and
        // popupHeight set the window size instead.
        final View contentView = inflater.inflate(titleLayoutResId, null);

        if (maxWidth > 0) {
            contentView.setMinimumWidth(maxWidth);
        }
        // Creating the PopupWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, popupWidth, popupHeight, true);

        // The window was created focusable, so it takes key events such as back. A null dismiss
        // listener is allowed.
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(backgroundColorRes)));
        popupWindow.setElevation(elevation);

        // The title view is optional in the layout, hence the null check.
        TextView titleTextView = (TextView) contentView.findViewById(R.id.menu_title_text_view);
        if (titleTextView != null) {
            titleTextView.setText(this.title);
            titleTextView.setVisibility(TextUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
        }

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.menu_items_recycler_view);
        // The listener, if set, runs first. The popup is then dismissed after every click, so a
        // listener cannot keep it open.
        MenuAdapter menuAdapter = new MenuAdapter(menu, item -> { // click listener
            if (listener != null) {
                listener.onMenuItemClick(item);
            }
            popupWindow.dismiss();
        });
        menuAdapter.layoutRes = itemLayoutResId;
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        recyclerView.setAdapter(menuAdapter);


        // Translation runs before the window is shown, so the popup first appears already
        // translated.
        tracker.translateViewTree(contentView);
        // showAtLocation uses anchorView only for its window token. The position comes from
        // gravity, x and y.
        popupWindow.showAtLocation(anchorView, gravity, x, y);
    }


}
