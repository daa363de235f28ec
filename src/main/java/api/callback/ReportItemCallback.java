/*
 * Finishes a report item upload. Unless the listener is cancelled, it copies the image URL from
 * the reply onto the item and gives a new item its server id. It then replaces the stored item in
 * one transaction and passes the reply to the listener. Failures go through handleFailure with
 * reporting on.
 */
package api.callback;

import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHHuntingReportItem;

import java.util.Collections;
import java.util.List;

import app.hunting.HuntingReportItemData;
import app.dao.DaoAccess;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportItemCallback extends ApiRequests.BaseCallback<HuntingReportItemData.HuntingReportItemImage> {

    private final EHHuntingReportItem item;
    private final ApiRequests apiRequests;
    private final ApiRequests.Listener<HuntingReportItemData.HuntingReportItemImage> listener;
    private final Boolean isNew;

    public ReportItemCallback(ApiRequests apiRequests,
                              ApiRequests.Listener<HuntingReportItemData.HuntingReportItemImage> baseListener,
                              ApiRequests.Listener<HuntingReportItemData.HuntingReportItemImage> listener,
                              EHHuntingReportItem item,
                              Boolean isNew) {
        apiRequests.super(baseListener);

        this.apiRequests = apiRequests;
        this.listener = listener;
        this.item = item;
        this.isNew = isNew;
    }

    @Override
    public void failure(RetrofitError error) {
        apiRequests.handleFailure(listener, error, true);
    }

    @Override
    public void success(HuntingReportItemData.HuntingReportItemImage image, Response response) {
        if (ApiRequests.isListenerCancelled(apiRequests, listener)) {
            return;
        }

        final String imageUrl = image.image;

        // Set on every success, whether the item is new or updated.
        item.setImage(imageUrl);

        if (isNew) {
            // Only new items take the server id; isNew must not be null.
            item.setId(image.id);
        }

        final List<EHHuntingReportItem> items = Collections.singletonList(item);

        final DaoSession daoSession = DaoAccess.getWritableSession();
        daoSession.runInTx(() -> {
            // replaceHuntingReportItems gets false and only this item. It runs inside runInTx, so
            // the write is one transaction.
            DaoAccess.replaceHuntingReportItems(daoSession, false, items);
        });

        if (listener != null) {
            listener.onSuccess(image);
        }
    }
}
