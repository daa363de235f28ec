/*
 * On a successful tracker restart request, shows a translated confirmation snackbar over the
 * presenter activity's content view. Only success is handled here.
 */
package app.image.util;

import android.app.Activity;
import android.view.View;

import com.application.hunting.R;

import api.callback.ApiRequests;
import app.translation.ui.TranslationManager;

import retrofit.client.Response;

public class RestartTrackerCallback extends ApiRequests.AbstractListener<Response> {

    public final TrackerMapController presenter;

    public RestartTrackerCallback(TrackerMapController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response response) {
        Activity activity = this.presenter.activity;
        Integer duration = 0;
        TranslationManager translationManager = TranslationManager.getInstance();
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Unlike the shutdown and settings callbacks, nothing is refreshed or posted after the
        // message.
        ShareUtils.showSnackbar(view, translationManager.translateText(view.getResources().getString(R.string.restart_tracker_message)), null, null, duration, null);
    }

}
