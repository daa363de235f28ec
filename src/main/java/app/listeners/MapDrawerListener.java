/*
 * Keeps the visibility hint of the active menu's form fragment in step with the drawer: true when
 * the drawer opens, false when it closes. Closing also posts a MessageSignal on the app bus if the
 * menu has a form fragment.
 */
package app.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.activities.MapActivity;
import com.application.hunting.ui.ActiveMenuFragment;

import app.payload.message.MessageSignal;

public class MapDrawerListener extends DrawerLayout.SimpleDrawerListener {

    public final MapActivity activity;

    public MapDrawerListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        ActiveMenuFragment menuFragment = activity.activeMenuFragment;
        // The menu fragment or its form may be absent; each null is skipped without error.
        if (menuFragment != null) {
            Fragment f = menuFragment.getFormFragment();

            if (f != null) {
                f.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        ActiveMenuFragment menuFragment = activity.activeMenuFragment;
        if (menuFragment != null) {
            Fragment f = menuFragment.getFormFragment();

            if (f != null) {
                f.setUserVisibleHint(false);
            }

            // This test uses hasFormFragment, so the signal depends on it and not on whether
            // getFormFragment returned null above.
            if (activity.activeMenuFragment.hasFormFragment()) {
                EasyhuntApp.eventBus.post(new MessageSignal());
            }
        }
    }
}
