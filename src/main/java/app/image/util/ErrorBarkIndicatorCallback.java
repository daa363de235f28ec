/*
 * Reports a bark indicator change. On failure it shows a translated error snackbar over the
 * activity's content view. On success it posts a new Filter event on the bus obtained from the app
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
import app.dialogs.FilterCriteria.Filter;
import app.translation.ui.TranslationManager;

import retrofit.client.Response;

public class ErrorBarkIndicatorCallback extends ApiRequests.EmptyListener<Response> {

    public final TrackerMapController presenter;

    public ErrorBarkIndicatorCallback(TrackerMapController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        Activity activity = this.presenter.activity;
        Integer duration = 0;
        TranslationManager translationManager = TranslationManager.getInstance();
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Unlike the confirmation snackbars of the restart, shutdown and settings callbacks, this
        // one passes an explicit color value instead of null.
        ShareUtils.showSnackbar(view, translationManager.translateText(view.getResources().getString(R.string.error_bark_indicator_changing_text)), null, null, duration, 0xFFFF4444);
    }

    /**
     * Success shows no message. Anything further is left to subscribers of Filter.
     */
    @Override
    public void onSuccess(Response response) {
        ((AppComponent) EasyhuntApp.getAppComponent()).getEventBus().post(new Filter());
    }

}
