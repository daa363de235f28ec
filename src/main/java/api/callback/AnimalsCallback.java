/*
 * Handles the animals list response. On success it replaces the stored animals inside one write
 * transaction, then starts the hunt types request and hands that request a SessionTxCallback built
 * from this object. On failure it reports through ApiRequests.handleFailure with this listener.
 */
package api.callback;

import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHAnimal;

import java.util.List;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnimalsCallback implements Callback<List<EHAnimal>> {

    public final ApiRequests apiRequests;
    public final ApiRequests.Listener<Response> listener;

    public AnimalsCallback(ApiRequests apiRequests, ApiRequests.Listener<Response> listener) {
        this.apiRequests = apiRequests;
        this.listener = listener;
    }

    @Override
    public void success(List<EHAnimal> animals, Response response) {
        final DaoSession daoSession = DaoAccess.getWritableSession();
        daoSession.runInTx(() -> {
            // replaceAnimals receives true on every call, together with the whole received list.
            DaoAccess.replaceAnimals(daoSession, true, animals);
        });

        // fetch hunt types after saving all animals
        SessionTxCallback callback = new SessionTxCallback(this);
        apiRequests.api.fetchHuntTypes(callback);
    }

    @Override
    public void failure(RetrofitError error) {
        // A failure is reported and passed on to the listener.
        apiRequests.handleFailure(listener, error, true);
    }
}
