/*
 * On a successful download, posts a StandTimeHolder with the received stand and the requested
 * stand id on the event bus; failures go only to the client's handleError. Nothing is written to
 * the database here; subscribers to the event receive the stand.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHStand;

import app.location.StandTimeHolder;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StandDownloadCallback implements Callback<EHStand> {
    public final ApiRequests client;

    public final long standId;
    public final File file;

    public StandDownloadCallback(ApiRequests client,
                                 long standId,
                                 File file) {
        super();
        this.client = client;
        this.standId = standId;
        this.file = file;
    }


    @Override
    public void success(EHStand stand, Response rawResponse) {
        EasyhuntApp.eventBus.post(new StandTimeHolder(stand, standId));
    }


    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.getMessage();
        client.handleError(error);
    }
}
