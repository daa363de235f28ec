/*
 * Stores the positions and chat sync payload asynchronously. Unless the listener is cancelled, it
 * saves SyncData in a transaction on a greenDAO AsyncSession, whose completed operations go to a
 * StartupCallback through DaoAccess.dispatchResult. The listener is notified right away, before
 * the save finishes.
 */
package api.callback;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.async.AsyncSession;

import app.hunting.payload.SyncData;
import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @see SyncData
 */
public class PositionsCallback implements Callback<SyncData> {

    private final ApiRequests.Listener<Void> listener;
    private final ApiRequests apiRequests;

    public PositionsCallback(ApiRequests apiRequests, ApiRequests.Listener<Void> listener) {
        this.apiRequests = apiRequests;
        this.listener = listener;
    }

    @Override
    public void success(final SyncData syncData, Response response) {
        if (ApiRequests.isListenerCancelled(apiRequests, listener)) {
            return;
        }

        DaoAccess.ResultCallback resultListener = new StartupCallback(this);

        AbstractDaoSession daoSession = DaoAccess.getWritableSession();
        // If the first getWritableSession call gives null, it is called once more.
        AsyncSession asyncSession = (daoSession == null ? DaoAccess.getWritableSession() : daoSession)
                .startAsyncSession();
        asyncSession.setListener(op ->
                DaoAccess.dispatchResult(resultListener, op));

        asyncSession.runInTx(() -> {
            DaoAccess.saveSyncData(syncData);
        });

        if (listener != null) {
            // onSuccess(null) fits Listener<Void>. It runs before the queued transaction
            // completes.
            listener.onSuccess(null);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        error.toString();

        apiRequests.handleFailure(listener, error, true);
    }
}
