/*
 * Makes conditional requests as an OkHttp interceptor. Each request is keyed by host plus path,
 * and a stored Last-Modified value for that key, if any, is sent as If-Modified-Since. After the
 * call, the server's Last-Modified header is stored for the same key and replaces the old row.
 * Exceptions from the lookup query or the save are caught and dropped, so the request still goes
 * through.
 */
package api.callback;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.dao.DaoAccess;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.EHLastModifiedForUrl;
import com.application.hunting.dao.EHLastModifiedForUrlDao;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.IOException;
import java.util.List;

public class LastModifiedInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // The scheme, port and query string are left out. A request to host h with path /p keys to
        // "h/p" whatever its query, so such requests share one stored value.
        String url = String.format("%s%s", originalRequest.url().getHost(), originalRequest.url().getPath());

        EasyhuntApp.getInstance();
        EHLastModifiedForUrlDao lastModifiedDao = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase()).newSession()
                .getEHLastModifiedForUrlDao();

        QueryBuilder<EHLastModifiedForUrl> lastModifiedQuery = lastModifiedDao.queryBuilder();
        lastModifiedQuery.where(EHLastModifiedForUrlDao.Properties.Url.eq(url));

        // The list stays null if the query throws, and the check below treats that the same as no
        // stored value.
        List<EHLastModifiedForUrl> lastModifiedList = null;
        try {
            lastModifiedList = lastModifiedQuery.list();
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        EHLastModifiedForUrl lastModifiedForUrl = null;
        if (lastModifiedList != null && lastModifiedList.size() > 0) {
            // If more than one row has this URL, only the first one is used.
            lastModifiedForUrl = lastModifiedList.get(0);
        }

        String lastModifiedValueFromRequest = "";
        if (lastModifiedForUrl != null) {
            lastModifiedValueFromRequest = lastModifiedForUrl.getLastModified();
        }

        Response response;

        // If a last-modified value is stored for this URL, send it as If-Modified-Since
        if (!TextUtils.isEmpty(lastModifiedValueFromRequest)) {
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.addHeader("If-Modified-Since", lastModifiedValueFromRequest);
            Request originalRequestWithLastModified = requestBuilder.build();
            response = chain.proceed(originalRequestWithLastModified);
        } else {
            response = chain.proceed(originalRequest);
        }

        Response getLastModifiedResponseFromInternet = response;
        String lastModifiedValueFromServer = getLastModifiedResponseFromInternet.header("Last-Modified");

        // The row is built even when the header is missing, but it is saved only if the value is
        // non-empty.
        EHLastModifiedForUrl lastModifiedForUrlItemToSave = new EHLastModifiedForUrl(url, lastModifiedValueFromServer);

        SQLiteDatabase writableDatabase = DaoAccess.getOpenHelper().getWritableDatabase();
        EHLastModifiedForUrlDao daoSessionEHLastModifiedForUrlDao = new DaoMaster(writableDatabase).newSession()
                .getEHLastModifiedForUrlDao();

        try {
            // When the server sends no Last-Modified header, nothing is written, so any earlier
            // stored value stays in place for the next request.
            if (!TextUtils.isEmpty(lastModifiedValueFromServer)) {
                daoSessionEHLastModifiedForUrlDao.insertOrReplace(lastModifiedForUrlItemToSave);
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        // The response is returned as received, whatever status the server sent.
        return getLastModifiedResponseFromInternet;
    }
}
