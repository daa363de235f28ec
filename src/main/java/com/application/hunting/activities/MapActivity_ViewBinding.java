/*
 * Wires MapActivity to its layout. The constructor looks up each required view under source and
 * stores it in the activity's fields. It also gives every id in CLICK_IDS a debouncing listener
 * that forwards the clicked view to target.onButtonClick. unbind undoes both steps and may run
 * only once, after the constructor: it uses target as its bound flag and source to reach the
 * clickable views again.
 */
package com.application.hunting.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Fills MapActivity's fields from source and routes the map buttons' clicks to onButtonClick.
 */
public class MapActivity_ViewBinding implements Unbinder {
    /**
     * Both the constructor and unbind read this array, so an id added here is wired and unwired
     * alike. Each id must exist under source or the required lookup fails.
     */
    private static final int[] CLICK_IDS = {R.id.add_object_image_button, R.id.camera_tracking_image_button,
            R.id.chat_fab, R.id.drawer_menu_image_button, R.id.erase_tracks_fab, R.id.map_type_fab, R.id.search_fab,
            R.id.zoom_in_image_button, R.id.zoom_out_image_button};

    /**
     * unbind sets this to null, so a second unbind sees null and throws.
     */
    public MapActivity target;
    /**
     * Kept only so unbind can find the clickable views again; it is cleared last.
     */
    public View source;

    public MapActivity_ViewBinding(final MapActivity target, View source) {
        this.target = target;
        this.source = source;

        // Each lookup throws when the id is missing. The typed ones also throw when the view is
        // not of the given class, and the quoted text names the field in that error.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.activeMenuContainer = Utils.findRequiredViewAsType(source, R.id.active_menu, "field 'activeMenuContainer'", ViewGroup.class);
        // buttonsContainer and shadowView are taken as plain views with no type check.
        target.buttonsContainer = Utils.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");
        target.huntingModeIsOffTextView = Utils.findRequiredViewAsType(source, R.id.hunting_mode_is_off_text_view, "field 'huntingModeIsOffTextView'", TextView.class);
        target.cameraTrackingButton = Utils.findRequiredViewAsType(source, R.id.camera_tracking_image_button, "field 'cameraTrackingButton'", Button.class);
        target.floatingMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingMenu'", FloatingActionMenu.class);
        target.chatButton = Utils.findRequiredViewAsType(source, R.id.chat_fab, "field 'chatButton'", FloatingActionButton.class);
        target.eraseTracksButton = Utils.findRequiredViewAsType(source, R.id.erase_tracks_fab, "field 'eraseTracksButton'", FloatingActionButton.class);
        target.searchOnMapButton = Utils.findRequiredViewAsType(source, R.id.search_fab, "field 'searchOnMapButton'", FloatingActionButton.class);
        target.zoomInButton = Utils.findRequiredViewAsType(source, R.id.zoom_in_image_button, "field 'zoomInButton'", ImageButton.class);
        target.zoomOutButton = Utils.findRequiredViewAsType(source, R.id.zoom_out_image_button, "field 'zoomOutButton'", ImageButton.class);
        target.crosshair = Utils.findRequiredViewAsType(source, R.id.crosshair, "field 'crosshair'", ImageView.class);
        target.shadowView = Utils.findRequiredView(source, R.id.shadow, "field 'shadowView'");
        // Each id gets its own new listener. The debouncing listener drops taps that arrive before
        // it re-enables itself, so a quick double tap reaches onButtonClick once.
        for (int id : CLICK_IDS) {
            Utils.findRequiredView(source, id, "method 'onButtonClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    // onButtonClick receives the view itself, so it must tell the buttons apart by
                    // the view's id.
                    target.onButtonClick(clickedView);
                }
            });
        }
    }

    @Override
    public void unbind() {
        MapActivity target = this.target;
        // Reading target into a local before clearing the field lets the rest of the method keep
        // working on the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.activeMenuContainer = null;
        target.buttonsContainer = null;
        target.huntingModeIsOffTextView = null;
        target.cameraTrackingButton = null;
        target.floatingMenu = null;
        target.chatButton = null;
        target.eraseTracksButton = null;
        target.searchOnMapButton = null;
        target.zoomInButton = null;
        target.zoomOutButton = null;
        target.crosshair = null;
        target.shadowView = null;

        // This is plain findViewById, not a required lookup, so it assumes every CLICK_IDS view is
        // still under source.
        for (int id : CLICK_IDS) {
            source.findViewById(id).setOnClickListener(null);
        }
        // Cleared only after the loop, which still needs it.
        source = null;
    }
}
