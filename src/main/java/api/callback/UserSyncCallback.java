/*
 * Stores the users from the response with insertOrReplace, posts a FeedMarkerR event and passes
 * the raw Response to the listener. It matches UserSaveCallback on success. On failure it also
 * gives onError the typed EHAPIError when that is the cause, before running handleError.
 */
package api.callback;

import android.database.sqlite.SQLiteDatabase;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.error.EHAPIError;

import app.dao.DaoAccess;
import app.feed.FeedMarkerR;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserSyncCallback implements Callback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public UserSyncCallback(ApiRequests api, ApiRequests.Listener callback) {
        this.api = api;
        this.callback = callback;
    }

    public void failure(RetrofitError error) {
        if (error.getCause() instanceof EHAPIError) {
            callback.onError((EHAPIError) error.getCause());
        }
        api.handleError(error);
    }

    public void success(Object o, Response response) {
        List<EHFeedUser> successItems = (List<EHFeedUser>) o;

        SQLiteDatabase db = DaoAccess.getOpenHelper().getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        AbstractDao<EHFeedUser, ?> dao = session.getEHFeedUserDao();

        for (EHFeedUser user : successItems) {
            // The writes run one by one outside a transaction, so an exception partway leaves the
            // earlier users stored and skips the event and the listener.
            dao.insertOrReplace(user);
        }
        EasyhuntApp.eventBus.post(new FeedMarkerR());

        // The listener must be non-null, both here and on typed failures.
        callback.onSuccess(response);
    }
}
