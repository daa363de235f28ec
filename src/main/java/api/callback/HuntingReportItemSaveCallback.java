/*
 * Stores a hunting report item returned by the server and hands the cached copy to the listener.
 * On success, while the listener is not cancelled, it links the item to its report and replaces it
 * in the database inside one transaction. It then reads the item back by itemId. Failures go to
 * the client's handleFailure.
 */
package api.callback;

import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHHuntingReportItem;

import app.dao.DaoAccess;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HuntingReportItemSaveCallback implements Callback<EHHuntingReportItem> {
    public final ApiRequests client;
    public final ApiRequests.Listener listener;
    public final Long reportId;
    public final Long itemId;

    /**
     * Stores the received hunting report item within a transaction and passes the cached item
     * to the listener. On failure, the client handles the error for the listener.
     */
    public HuntingReportItemSaveCallback(
            ApiRequests client,
            ApiRequests.Listener listener,
            Long reportId,
            Long itemId) {
        super();

        this.client = client;
        this.listener = listener;
        this.reportId = reportId;
        this.itemId = itemId;
    }


    @Override
    public void success(EHHuntingReportItem response,
                        Response rawResponse) {
        if (!ApiRequests.isListenerCancelled(client, listener)) {
            // Include foreign key.
            response.setReportId(reportId);

            // replaceHuntingReportItems takes a list, so the single item is wrapped in an
            // immutable one-element list.
            List items = Collections.singletonList(response);
            DaoSession session = DaoAccess.getWritableSession();
            // The lambda uses the same session that opens the transaction, so the replace runs
            // inside it.
            session.runInTx(() -> DaoAccess.replaceHuntingReportItems(session, false, items));

            if (listener != null) {
                // The lookup uses itemId from the constructor, not an id from the response, so the
                // listener gets the saved item only when the two match.
                EHHuntingReportItem cachedResponse = DaoAccess.getHuntingReportItemById(itemId);
                listener.onSuccess(cachedResponse);
            }
        }
    }


    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(listener, error, true);
    }
}
