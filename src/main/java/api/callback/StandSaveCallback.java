/*
 * Passes the server's stand to DaoAccess.saveStand and only afterwards wraps it in a StandHolder
 * for the event bus, so subscribers run after the save call has returned; failures only reach the
 * client's handleError.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHStand;

import app.dao.DaoAccess;
import app.location.StandHolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Saves the received stand in the database and posts it as an event.
 */
public class StandSaveCallback implements Callback<EHStand> {
    public final ApiRequests client;

    public StandSaveCallback(ApiRequests client) {
        this.client = client;
    }

    @Override
    public void success(EHStand resultItem,
                        Response rawResponse) {
        DaoAccess.saveStand(resultItem);
        EasyhuntApp.eventBus.post(new StandHolder(resultItem));
    }


    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.getMessage();
        client.handleError(error);
    }
}
