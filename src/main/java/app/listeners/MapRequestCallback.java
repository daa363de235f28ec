/*
 * Callback that opens the map's info dialog once a list request finishes, whether it succeeds or
 * fails.
 */
package app.listeners;

import com.application.hunting.activities.MapActivity;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;

import java.util.List;

public class MapRequestCallback extends ApiRequests.EmptyListener {

    public final MapActivity activity;

    public MapRequestCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        List<?> items = (List<?>) data;
        // The returned list does not change what is shown; both outcomes call the same helper.
        MapActivity.callShowInfoDialog(activity);
    }

    @Override
    public void onError(EHAPIError error) {
        MapActivity.callShowInfoDialog(activity);
    }
}
