/*
 * Stores the users from the response, each with insertOrReplace so that an existing row with the
 * same key is overwritten. It then posts a FeedMarkerR event and passes the raw Response, not the
 * users, to the listener. Failures reach only handleError.
 */
package api.callback;

import android.database.sqlite.SQLiteDatabase;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHFeedUser;

import app.dao.DaoAccess;
import app.feed.FeedMarkerR;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserSaveCallback implements Callback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public UserSaveCallback(ApiRequests api, ApiRequests.Listener callback) {
        this.api = api;
        this.callback = callback;
    }

    public void failure(RetrofitError error) {
        api.handleError(error);
    }

    public void success(Object o, Response response) {
        List<EHFeedUser> successItems = (List<EHFeedUser>) o;

        SQLiteDatabase db = DaoAccess.getOpenHelper().getWritableDatabase();
        // A fresh session on the writable database is created for each response.
        DaoSession session = new DaoMaster(db).newSession();
        AbstractDao<EHFeedUser, ?> dao = session.getEHFeedUserDao();

        // No transaction wraps these writes, so an exception partway leaves the earlier users
        // stored and skips both the event and the listener.
        for (EHFeedUser user : successItems) {
            dao.insertOrReplace(user);
        }
        EasyhuntApp.eventBus.post(new FeedMarkerR());

        callback.onSuccess(response);
    }
}
