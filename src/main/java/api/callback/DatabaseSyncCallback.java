/*
 * Handles the response of a dog list request. On success it restarts the dogs timer, replaces the
 * stored dogs inside one database transaction through ReplaceDogsTask, and posts on the event bus
 * the NetworkSignal that the task returns. On failure it stops the timer, posts a
 * NetworkErrorEvent and then passes the error to the shared handleError.
 */
package api.callback;

import android.database.sqlite.SQLiteDatabase;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHDog;

import app.dao.DaoAccess;
import app.dao.ReplaceDogsTask;
import app.payload.network.NetworkErrorEvent;
import app.payload.network.NetworkSignal;
import app.tracking.timer.AlarmScheduler;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DatabaseSyncCallback implements Callback {

    public final ApiRequests api;

    public DatabaseSyncCallback(ApiRequests api) {
        this.api = api;
    }

    public void failure(RetrofitError error) {
        error.toString();
        // The dogs timer stops before the error event and the shared handler run.
        AlarmScheduler.dogsTimer.stop();
        EasyhuntApp.eventBus.post(new NetworkErrorEvent(error));
        api.handleError(error);
    }

    public void success(Object o, Response response) {
        List<EHDog> successItems = (List<EHDog>) o;
        Response res = response;
        res.getStatus();
        int dogsCount = successItems.size();
        // The dogs timer restarts as soon as the response arrives and before saving. A failure
        // while saving still counts as done.
        AlarmScheduler.dogsTimer.restart();

        // A new session on the writable database is opened for each response.
        SQLiteDatabase db = DaoAccess.getOpenHelper().getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        try {
            ReplaceDogsTask saveCallable = new ReplaceDogsTask(session, successItems);
            // callInTx commits only if the task returns normally; if the task throws, the
            // transaction is rolled back and the catch below runs.
            NetworkSignal updateCompletedEvent = (NetworkSignal) session.callInTx(saveCallable);
            EasyhuntApp.eventBus.post(updateCompletedEvent);
        } catch (Exception e) {
            String errorMsg = e.getMessage();
        }
    }
}
