/*
 * Replaces the cached hunt types with the received list in one transaction, then reports success
 * to the listener held by the given AnimalsCallback. Both the listener and the request client come
 * from that context object, not from fields of this class.
 */
package api.callback;

import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHHuntType;

import app.dao.DaoAccess;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SessionTxCallback implements Callback<List<EHHuntType>> {
    public final AnimalsCallback context;

    public SessionTxCallback(AnimalsCallback context) {
        this.context = context;
    }

    @Override
    public void success(List<EHHuntType> list,
                        Response response) {
        DaoSession session = DaoAccess.getWritableSession();
        session.runInTx(
                () -> DaoAccess.replaceHuntTypes(session, true, list)
        );

        if (context.listener != null) {
            // The listener receives the raw Response, not the list of hunt types.
            context.listener.onSuccess(response);
        }
    }


    @Override
    public void failure(RetrofitError error) {
        // A failure is reported and passed on to context.listener.
        context.apiRequests.handleFailure(context.listener, error, true);
    }
}
