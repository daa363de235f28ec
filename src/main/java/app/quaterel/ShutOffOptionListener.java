/*
 * Saves the chosen shut-off option. The selected list entry is stored as "shutOffTrackingPref",
 * then a sticky TrackingPrefChanged and a plain MessageNotice are posted on the app event bus.
 * Long clicks are forwarded to ItemClickHelper with the same position.
 */
package app.quaterel;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.ui.map.menu_forms.TurnOffAppAfterFragment;

import app.core.AppPreferences;
import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import app.payload.message.MessageNotice;
import app.hunting.core.events.tracking.TrackingPrefChanged;

import java.util.List;

public class ShutOffOptionListener implements CheckableListAdapter.CheckableItemListener {
    public final List options;

    public ShutOffOptionListener(TurnOffAppAfterFragment fragment, List options) {
        this.options = options;
    }

    @Override
    public void onItemSelected(int position) {
        // Every entry in options must be an Integer, since each one is cast to int.
        int seconds = (int) options.get(position);
        AppPreferences.prefs.edit().putInt("shutOffTrackingPref", seconds).apply();
        EasyhuntApp.eventBus.postSticky(new TrackingPrefChanged());
        EasyhuntApp.eventBus.post(new MessageNotice());
    }

    @Override
    public void onItemLongClick(int position) {
        ItemClickHelper.notifyItemClick(this, position);
    }
}
