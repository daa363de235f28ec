/*
 * Turns the outcome of a report submission into event bus posts. A failure posts the wrapped API
 * error and shows its title and message in a dialog. A success posts the UpdateNotice given at
 * construction, wrapped in a ModelHolder.
 */
package app.hunting.map;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.utils.ui.DialogUtils;

import api.callback.ApiRequests;
import app.hunting.payload.UpdateNotice;
import app.payload.error.ApiErrorWrapper;
import app.payload.error.ModelHolder;

import retrofit.client.Response;

public class ReportSubmitCallback extends ApiRequests.EmptyListener<Response> {
    public final HuntingMapFragment owner;
    public final UpdateNotice event;

    public ReportSubmitCallback(HuntingMapFragment owner, UpdateNotice event) {
        this.owner = owner;

        this.event = event;
    }

    @Override
    public void onError(EHAPIError error) {
        EasyhuntApp.eventBus.post(new ApiErrorWrapper(error));
        DialogUtils.showDialog(owner.getActivity(), error.getErrorTitle(), error.getErrorMessage());
    }

    @Override
    public void onSuccess(Response result) {
        // The response itself is not read; only the stored event is posted.
        EasyhuntApp.eventBus.post(new ModelHolder(event));
    }
}
