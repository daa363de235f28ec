/*
 * On a successful tracker settings change, shows a translated confirmation snackbar over the
 * activity's content view. It then refreshes the changed device's tracker through DaoAccess and
 * recomputes the app-wide transmission interval.
 */
package app.image.util;

import android.app.Activity;
import android.view.View;

import com.application.hunting.R;

import api.callback.ApiRequests;
import app.dao.DaoAccess;
import app.translation.ui.TranslationManager;

import retrofit.client.Response;

public class ChangeTrackerCallback extends ApiRequests.AbstractListener<Response> {

    public final TrackerMapController presenter;
    public final String deviceId;

    public ChangeTrackerCallback(TrackerMapController presenter, String deviceId) {
        this.presenter = presenter;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(Response response) {
        Activity activity = this.presenter.activity;
        Integer duration = 0;
        TranslationManager translationManager = TranslationManager.getInstance();
        // android.R.id.content is the root of the activity's own layout and serves as the
        // snackbar's anchor.
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ShareUtils.showSnackbar(view, translationManager.translateText(view.getResources().getString(R.string.change_tracker_settings_message)), null, null, duration, null);
        // The device must still have a marker in the presenter's layer, because the lookup result
        // is dereferenced directly.
        DaoAccess.refreshTracker( this.presenter.findDeviceMarker( this.deviceId ).dog.getTracker() );
        this.presenter.updateTransmissionInterval();
    }

}
