/*
 * Reports a dog track color change. On failure it shows a translated error snackbar over the
 * activity's content view. On success it posts MapSnapshotReady on the bus obtained from the app
 * component.
 */
package app.image.util;

import android.app.Activity;
import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import app.di.AppComponent;
import app.hunting.core.events.map.MapSnapshotReady;
import app.translation.ui.TranslationManager;

import retrofit.client.Response;

public class ErrorDogColorCallback extends ApiRequests.EmptyListener<Response> {

    public final TrackerMapController presenter;

    public ErrorDogColorCallback(TrackerMapController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        Activity activity = this.presenter.activity;
        Integer duration = 0;
        TranslationManager translationManager = TranslationManager.getInstance();
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Passes an explicit color value as the last argument, where the confirmation snackbars in
        // the other tracker callbacks pass null.
        ShareUtils.showSnackbar(view, translationManager.translateText(view.getResources().getString(R.string.error_dog_track_color_changing_message)), null, null, duration, 0xFFFF4444);
    }

    /**
     * Success shows no message. Anything further is left to subscribers of MapSnapshotReady.
     */
    @Override
    public void onSuccess(Response response) {
        ((AppComponent) EasyhuntApp.getAppComponent()).getEventBus().post(new MapSnapshotReady());
    }

}
