/*
 * On a successful tracker shutdown, posts a FlagFilter with false for the device if it is the one
 * selected on the map. It then shows a translated confirmation snackbar and refreshes that
 * device's tracker.
 */
package app.image.util;

import android.app.Activity;
import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import api.callback.ApiRequests;
import app.dao.DaoAccess;
import app.dialogs.FilterCriteria.FlagFilter;
import app.translation.ui.TranslationManager;

import retrofit.client.Response;

public class ShutdownTrackerCallback extends ApiRequests.AbstractListener<Response> {

    public final TrackerMapController presenter;
    public final String deviceId;

    public ShutdownTrackerCallback(TrackerMapController presenter, String deviceId) {
        this.presenter = presenter;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(Response response) {
        // deviceId must be non-null because equals is called on it. A device that is not selected
        // posts no FlagFilter.
        if(this.deviceId.equals(this.presenter.selectedDeviceId)) {
            FlagFilter flagFilter = new FlagFilter(this.deviceId, false);
            EasyhuntApp.eventBus.post(flagFilter);
        }

        Activity activity = this.presenter.activity;
        Integer duration = 0;
        TranslationManager translationManager = TranslationManager.getInstance();
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ShareUtils.showSnackbar(view, translationManager.translateText(view.getResources().getString(R.string.shutdown_tracker_message)), null, null, duration, null);

        // The device must still have a marker in the presenter's layer. Unlike
        // ChangeTrackerCallback, this does not recompute the transmission interval.
        DaoAccess.refreshTracker(this.presenter.findDeviceMarker(this.deviceId).dog.getTracker());
    }

}
