/*
 * Once the server confirms the request, deletes each locally stored feed user whose follower state
 * is BLOCKED, then posts a FeedMarkerS event on the application's event bus. Failures go straight
 * to the owner's shared error handler. The response body is cast to a Response but not used
 * further.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dao.EHFeedUserDao;

import app.dao.DaoAccess;
import app.feed.FeedMarkerS;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlockedUsersCleanupCallback implements Callback {

    public final ApiRequests owner;

    public BlockedUsersCleanupCallback(ApiRequests apiRequests) {
        owner = apiRequests;
    }

    @Override
    public void failure(RetrofitError error) {
        owner.handleError(error);
    }

    @Override
    public void success(Object o, Response response) {
        Response response1 = (Response) o;

        DaoSession daoSession = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase()).newSession();

        EHFeedUserDao followersDao = daoSession.getEHFeedUserDao();
        QueryBuilder<EHFeedUser> usersQuery = followersDao.queryBuilder();
        // The match is on the FollowerState column only, compared with the BLOCKED value.
        usersQuery.where(EHFeedUserDao.Properties.FollowerState.eq(EHFeedUser.FeedFollowerState.BLOCKED));

        List<EHFeedUser> list = usersQuery.list();

        // Rows are deleted one at a time through the same DAO. An empty result deletes nothing,
        // but the event is still posted.
        for (EHFeedUser eHFeedUser : list) {
            followersDao.delete(eHFeedUser);
        }

        EasyhuntApp.eventBus.post(new FeedMarkerS());
    }
}
