/*
 * Central request layer. Each public method builds a Retrofit callback, either anonymous or one of
 * the callback classes in this package, and sends it through the shared EasyhuntApi. Many success
 * paths write the payload into the local database through DaoAccess or into AppPreferences before
 * calling the caller's Listener, and several post events on a bus. Failures mostly go to
 * handleFailure and handleError, which honour listener cancellation and turn the error cause into
 * an ApiErrorHolder or RetrofitErrorHolder event. Many public methods are plain aliases that
 * forward to another method here, and logout with clearLocalData wipes the stored session state.
 */
package api.callback;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHHuntingYear;
import com.application.hunting.dao.EHTracker;
import com.application.hunting.dao.EHUser;
import com.application.hunting.firebase.messaging.CloudMessageData;
import com.application.hunting.map.enums.StandMarkerTextType;
import com.application.hunting.network.EasyhuntApi;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.error.EHAPIErrorType;
import com.application.hunting.network.model.Login;
import com.application.hunting.network.model.feed.FeedEntry;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

import app.core.AppPreferences;
import app.hunting.payload.AccessTokens;
import app.hunting.payload.UpdateNotice;
import app.hunting.payload.MapData;
import app.hunting.payload.UserProfile;
import app.feed2.FeedImage;
import app.hunting.payload.messaging.MessagingCount;
import app.hunting.HuntingReportData;
import app.hunting.HuntingReportItemData;
import app.dao.DaoAccess;
import app.dao.HuntingReportDateComparator;
import app.dao.ReplaceMapDataTask;
import app.dao.ReplaceTrackersTask;
import app.errors.ApiErrorHolder;
import app.errors.RetrofitErrorHolder;
import api.events.logout.LogoutEvent;
import api.events.map.MapDetailsErrorEvent;
import api.events.map.MapDetailsUpdatedEvent;
import app.payload.network.NetworkErrorNotice;
import app.payload.network.NetworkFlag;
import api.events.users.UsersErrorEvent;
import api.events.users.UsersFetchedEvent;
import app.task.AsyncLoader;
import app.tracking.timer.AlarmScheduler;
import app.image.picker.ImagePickerHelper;
import com.google.gson.Gson;
import de.greenrobot.event.EventBus;

/**
 * Holds the API and the bus that requests and error reports in this class go through. Callback
 * classes in this package receive this instance to reach them and to call handleFailure.
 */
public class ApiRequests {

    /**
     * The same EasyhuntApi as api, under the names callers use.
     */
    public EasyhuntApi service;
    public EasyhuntApi apiService;

    /**
     * Set to 0 in the constructor; nothing in this class changes it afterwards.
     */
    public int requestCount;

    public EasyhuntApi api;
    /**
     * Used only by handleError. The other success and failure paths here post on
     * EasyhuntApp.eventBus instead.
     */
    public EventBus eventBus;

    public ApiRequests(EasyhuntApi api, EventBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;

        requestCount = 0;
        service = apiService = api;
    }

    /**
     * A result held until the caller has handled it; ReportCreateCallback clears it.
     */
    public Object pendingResult;

    public void setPendingResult(Object pendingResult) {
        this.pendingResult = pendingResult;
    }

    /**
     * Persists a successful login: the token from the response headers, the file server URL, the
     * login method, and a UserProfile built from loginResponse.
     */
    public static void saveLoginData(ApiRequests apiRequests, int loginMethod, String username, String password,
                                     Login.Response loginResponse, Response response) {
        // store the auth token sent in the response headers
        if (response.getHeaders() != null) {
            // Only the first header named exactly X-Auth-Token is stored, together with username
            // and password. With no headers or no match, no token is written here.
            for (Header header : response.getHeaders()) {
                if ("X-Auth-Token".equals(header.getName())) {
                    AppPreferences.saveAuthToken(header.getValue(), username, password);
                    break;
                }
            }
        }

        // The URL is written only when the response carries one, so a missing URL leaves any
        // earlier value in place. clearLocalData removes this key on logout.
        if (loginResponse.fileServerUrl != null) {
            EasyhuntApp.getInstance();
            String fileServerUrl = loginResponse.fileServerUrl;
            AppPreferences.prefs.edit().putString("fileServerUrlPref", fileServerUrl).apply();
        }

        // The login method is written on every call, even when no token header arrived.
        AppPreferences.prefs.edit().putInt("loginMethodPref", loginMethod).apply();
        AppPreferences.setLoggedUser(new UserProfile(loginResponse));
    }

    /**
     * saveLogin and storeLogin both forward their arguments unchanged to saveLoginData.
     */
    public static void saveLogin(ApiRequests apiRequests, int loginMethod, String username, String password,
                                 Login.Response loginResponse, Response response) {
        saveLoginData(apiRequests, loginMethod, username, password, loginResponse, response);
    }

    public static void storeLogin(ApiRequests apiRequests, int loginMethod, String username, String password,
                                  Login.Response loginResponse, Response response) {
        saveLoginData(apiRequests, loginMethod, username, password, loginResponse, response);
    }

    /**
     * A null listener counts as not cancelled, so callbacks with no listener still store their
     * data and continue.
     */
    public static boolean isListenerCancelled(ApiRequests apiRequests, Listener<?> listener) {
        return listener != null && listener.isCancelled();
    }

    public static boolean isCancelled(ApiRequests apiRequests, Listener<?> listener) {
        return isListenerCancelled(apiRequests, listener);
    }

    /**
     * Use this wrapper when you know that certain callback does not need to provide onError()
     * implementation and only onSuccess() is relevant.
     */
    public abstract static class AbstractListener<T> implements Listener<T> {
        @Override
        public void onError(EHAPIError error) {
        }

        @Override
        public boolean isCancelled() {
            // Cancellation is decided by CallbackUtils from this listener object.
            return CallbackUtils.isCancelled(this);
        }
    }

    /**
     * Listener whose callbacks do nothing. Its holder can set cancelled to true, so callbacks that
     * check isCancelled drop the result.
     */
    public static class EmptyListener<T> implements Listener<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onError(EHAPIError error) {
        }

        /**
         * Set by the owner before the response arrives to make later callbacks skip both storing
         * and notifying.
         */
        public boolean cancelled = false;

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    /**
     * Caller side of a request: callbacks deliver the payload to onSuccess or an EHAPIError to
     * onError. Many callbacks consult isCancelled first and do nothing when it returns true.
     */
    public interface Listener<T> {

        void onSuccess(T result);

        void onError(EHAPIError error);

        /**
         * Listeners that never cancel leave this out.
         */
        default boolean isCancelled() {
            return false;
        }

        /**
         * By default this forwards to onError. GenericListener reverses the direction, so its
         * subclasses override onApiError instead of onError.
         */
        default void onApiError(EHAPIError error) {
            onError(error);
        }
    }

    /**
     * An EmptyListener whose subclasses handle errors in onApiError; setting canceled skips the
     * result.
     */
    public static class GenericListener<T> extends EmptyListener<T> {
        /**
         * This flag is separate from the inherited cancelled field; isCancelled below reads only
         * this one.
         */
        public boolean canceled = false;

        @Override
        public void onError(EHAPIError error) {
            onApiError(error);
        }

        @Override
        public void onApiError(EHAPIError error) {
        }

        @Override
        public boolean isCancelled() {
            return canceled;
        }
    }

    /**
     * An EmptyListener whose subclasses handle errors in onFailure.
     */
    public static class FragmentCallback<T> extends EmptyListener<T> {
        @Override
        public void onError(EHAPIError error) {
            onFailure(error);
        }

        public void onFailure(EHAPIError error) {
        }
    }

    /**
     * Names the screens use for an EmptyListener they keep so they can cancel it.
     */
    public static class RequestCallback<T> extends EmptyListener<T> {
    }

    /**
     * RequestListener and ApiCallback below, like RequestCallback, add nothing to EmptyListener.
     */
    public static class RequestListener<T> extends EmptyListener<T> {
    }

    public static class ApiCallback<T> extends EmptyListener<T> {
    }

    /**
     * Inner, non-static class, so each instance is bound to an ApiRequests. Subclasses in other
     * files create it with the qualified form apiRequests.super(listener), and each supplies its
     * own success.
     */
    public abstract class BaseCallback<T> implements Callback<T> {

        public Listener<T> listener;

        public BaseCallback(Listener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void failure(RetrofitError error) {
            // Reached only by subclasses that keep this failure, such as MessageCounterCallback.
            // It uses the listener stored here and always reports the error.
            handleFailure(listener, error, true);
        }
    }

    /**
     * Signs the user out. With invokeSvcRequest true it sends the logout request and clears local
     * data at once, without waiting for the reply. With false it only clears local data. errorType
     * is passed through to the LogoutEvent.
     */
    public void logout(boolean invokeSvcRequest, final EHAPIErrorType errorType) {
        if (invokeSvcRequest) {
            final Callback<Response> callback = new Callback<Response>() {

                @Override
                public void success(Response response, Response response2) {
                    int statusCode = response.getStatus();
                }

                @Override
                public void failure(RetrofitError error) {
                    error.toString();

                    // Unauthorized errors are not reported, so a logout whose token is already
                    // rejected posts no error event. Any other failure goes to handleError.
                    if (EHAPIErrorType.fromRetrofitError(error) != EHAPIErrorType.UNAUTHORIZED_ERROR) {
                        handleError(error);
                    }
                }
            };

            api.logout(callback);
            // Called right after the request is queued, so local data is cleared before the logout
            // reply arrives.
            clearLocalData(errorType);
        } else {
            clearLocalData(errorType);
        }
    }

    /**
     * Clear storages, static classes, caches, prefs
     */
    public final void clearLocalData(final EHAPIErrorType errorType) {
        new StringBuilder("Logout callback to clean all storages, preferences etc \nReason: ")
                .append(errorType != null ? errorType : "NO").toString();

        EasyhuntApp.getInstance();

        // cancel alarms
        AlarmScheduler.stopAllTimers();

        AsyncLoader.cancelAll();

        // clean preferences
        AppPreferences.prefs.edit()
                .remove("fileServerUrlPref")
                .apply();

        // Only the keys named in this method are removed. Other preferences are left as they are.
        // Each removal uses its own edit and apply.
        AppPreferences.removeHasGuestRole();

        AppPreferences.removeUserRole();

        AppPreferences.prefs.edit().remove("teamIdPref").apply();

        AppPreferences.prefs.edit().remove("teamsPref").apply();

        AppPreferences.prefs.edit().remove("teamNavigationTabPref").apply();

        AppPreferences.prefs.edit().remove("languagePref").apply();

        AppPreferences.prefs.edit().remove("searchUsersAndGroupsPref").apply();

        AppPreferences.prefs.edit().remove("followedGroupsFetchedPref").apply();

        AppPreferences.prefs.edit().remove("teamNamePref").apply();

        AppPreferences.prefs.edit().remove("userIsPremiumPref").apply();

        AppPreferences.prefs.edit().remove("feedProfileIdPref").apply();

        AppPreferences.prefs.edit().remove("newFollowersCountPref").apply();

        AppPreferences.prefs.edit().remove("batteryStateDetailsPref").apply();

        AppPreferences.prefs.edit().remove("latestChatMessageDatePref").apply();

        AppPreferences.prefs.edit().remove("suggestUsersPref").apply();

        AppPreferences.prefs.edit()
                .remove("suggestPeoplePref")
                .apply();

        AppPreferences.removeAuthToken();

        // preserve logged user preference
        AppPreferences.putObject(AppPreferences.getLoggedUser(), "prevLoggedUserPref");

        // Must stay after the putObject call above, which copies the current logged user into
        // prevLoggedUserPref. Removing this key first would make that copy use whatever
        // getLoggedUser returns once the entry is gone.
        AppPreferences.prefs.edit().remove("loggedUserPref").apply();

        AppPreferences.prefs.edit().remove("huntingStartedPref").apply();

        AppPreferences.prefs.edit().remove("standMarkerTextTypePref").apply();

        AppPreferences.prefs.edit().remove("searchOnMapTextPref").apply();

        AppPreferences.prefs.edit().remove("searchOnMapObjectTypePref").apply();

        AppPreferences.prefs.edit().remove("sendPositionServiceAllowedToRunBeforeKillingAppPref").apply();

        AppPreferences.prefs.edit()
                .remove("fcmTokenSavedPref")
                .apply();

        AppPreferences.removePref("msgCountersPref");

        AppPreferences.removePref("unreadSyledorConversationIdsPref");

        // The database is reset after the preferences and before the event is posted.
        DaoAccess.resetDatabase();

        // post bus event
        LogoutEvent logoutEvent = new LogoutEvent(errorType);
        // Posted last on EasyhuntApp.eventBus, carrying errorType, which may be null.
        EasyhuntApp.eventBus.post(logoutEvent);
    }

    /**
     * Passes the fetched profile straight to the listener without storing it, unlike
     * fetchCurrentUserFeedProfile. On failure the listener sees only EHAPIError causes, while
     * handleError reports every failure. No cancellation check is made.
     */
    public void fetchUserFeedProfile(long userId, final Listener<EHFeedUser> listener) {
        final Callback<EHFeedUser> callback = new Callback<EHFeedUser>() {
            @Override
            public void success(EHFeedUser feedUser, Response response) {
                if (listener != null) {
                    listener.onSuccess(feedUser);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.getMessage();

                if (listener != null) {
                    if (error.getCause() instanceof EHAPIError) {
                        listener.onError((EHAPIError) error.getCause());
                    }
                }

                handleError(error);
            }
        };

        api.getUserFeedProfile(userId, callback);
    }

    /**
     * FeedProfileCallback stores the current user's profile id, follower count and image before it
     * notifies the listener.
     */
    public void fetchCurrentUserFeedProfile(final Listener<EHFeedUser> listener) {
        FeedProfileCallback feedProfileCallback = new FeedProfileCallback(this, listener);
        api.getCurrentUserFeedProfile(feedProfileCallback);
    }

    /**
     * Chooses one of four endpoints from two sentinel values: userId -2 selects the non-profile
     * variants, and groupId -1 the variants without a group. For example, userId 7 with groupId -1
     * calls fetchLatestFeedsForProfile(7, 12, callback). Every branch passes 12.
     */
    public void fetchLatestFeeds(long userId, long groupId, final Listener<List<FeedEntry>> listener) {
        LatestFeedsCallback callback = new LatestFeedsCallback(this, listener);

        if (userId == -2L) {
            if (groupId == -1L) {
                api.fetchLatestFeeds(12, callback);
            } else {
                api.fetchLatestFeeds(groupId, 12, callback);
            }
        } else if (groupId == -1L) {
            api.fetchLatestFeedsForProfile(userId, 12, callback);
        } else {
            api.fetchLatestFeedsForProfile(userId, groupId, 12, callback);
        }
    }

    /**
     * An afterFeedId above zero selects the overload that takes it; zero or a negative value uses
     * the overload without it. Both pass 36, and the generic callback from createCallback delivers
     * the list.
     */
    public void fetchProfileFeedImages(long profileId, long afterFeedId,
                                       final Listener<List<FeedImage>> listener) {
        Callback<List<FeedImage>> callback = createCallback(listener);

        if (afterFeedId > 0L) {
            api.fetchLatestFeedImagesForProfile(profileId, afterFeedId, 36, callback);
        } else {
            api.fetchLatestFeedImagesForProfile(profileId, 36, callback);
        }
    }

    /**
     * Same selection rule as fetchProfileFeedImages, applied to a group.
     */
    public void fetchGroupFeedImages(long groupId, long afterFeedId, final Listener<List<FeedImage>> listener) {
        Callback<List<FeedImage>> callback = createCallback(listener);

        if (afterFeedId > 0L) {
            api.fetchLatestFeedImagesForGroup(groupId, afterFeedId, 36, callback);
        } else {
            api.fetchLatestFeedImagesForGroup(groupId, 36, callback);
        }
    }

    /**
     * Unlike the neighbouring fetch methods, this one calls listener without a null check, so the
     * listener must not be null.
     */
    public void fetchFeedEntry(long feedEntryId, final Listener<FeedEntry> listener) {
        final Callback<FeedEntry> callback = new Callback<FeedEntry>() {

            @Override
            public void success(FeedEntry feedEntry, Response response2) {
                listener.onSuccess(feedEntry);
            }

            @Override
            public void failure(RetrofitError error) {
                error.getMessage();

                if (error.getCause() instanceof EHAPIError) {
                    listener.onError((EHAPIError) error.getCause());
                }

                handleError(error);
            }
        };

        api.fetchSingleFeedById(feedEntryId, callback);
    }

    /**
     * Sends the comment as a UTF-8 JSON part, plus the image as a file part when one is given. The
     * comment must be non-null because it is encoded with getBytes. The listener may be null.
     */
    public void postFeed(final String comment, final File image, final Listener<FeedEntry> listener) {
        final Callback<FeedEntry> callback = new Callback<FeedEntry>() {
            @Override
            public void success(FeedEntry feed, Response response) {
                long feedId = feed.id;

                if (listener != null) {
                    listener.onSuccess(feed);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.getMessage();

                if (listener != null) {
                    if (error.getCause() instanceof EHAPIError) {
                        listener.onError((EHAPIError) error.getCause());
                    }
                }

                handleError(error);
            }
        };

        try {
            if (image != null) {
                api.postFeedWithDescriptionAndImage(new TypedByteArray("application/json; charset=UTF-8",
                                comment.getBytes("UTF-8")),
                        new TypedFile("multipart/mixed", image), callback);
            } else {
                api.postFeedWithDescriptionOnly(new TypedByteArray("application/json; charset=UTF-8",
                        comment.getBytes("UTF-8")), callback);
            }
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding is unsupported, no request is sent and the listener gets a
            // GENERIC_ERROR wrapping the exception. handleError is not called on this path.
            if (listener != null) {
                listener.onError(new EHAPIError(EHAPIErrorType.GENERIC_ERROR, e));
            }
        }
    }

    /**
     * Stores the received users together with their addresses and roles. The listener then gets
     * the users read back through DaoAccess.getUsers, not the received list.
     */
    public void fetchUsers(final Listener<List<EHUser>> listener) {
        final Callback<List<EHUser>> usersCallback = new Callback<List<EHUser>>() {
            @Override
            public void success(List<EHUser> users, Response response) {
                // A cancelled listener also stops the save, so nothing from this response reaches
                // the database.
                if (isListenerCancelled(ApiRequests.this, listener)) {
                    return;
                }

                DaoAccess.assignUserAddressesAndRoles(users);

                DaoAccess.saveUsers(users);

                if (listener != null) {
                    listener.onSuccess(DaoAccess.getUsers());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleFailure(listener, error, true);
            }
        };

        api.fetchUsers(usersCallback);
    }

    /**
     * Listener-free variant of fetchUsers. Results are announced as events: UsersFetchedEvent on a
     * good save, and UsersErrorEvent on a failed save or a failed request.
     */
    public void refreshUsers() {
        final Callback<List<EHUser>> usersCallback = new Callback<List<EHUser>>() {

            @Override
            public void success(List<EHUser> users, Response response) {
                int status = response.getStatus();

                int usersSize = users.size();

                // Restarted before the data is processed, so the timer runs again even when saving
                // fails. The failure path stops it instead.
                AlarmScheduler.usersTimer.restart();

                DaoAccess.assignUserAddressesAndRoles(users);

                boolean success = DaoAccess.saveUsers(users);

                // if data persisted successfully
                if (success) {
                    // send message to update ui
                    UsersFetchedEvent usersFetchedEvent = new UsersFetchedEvent();
                    EasyhuntApp.eventBus.post(usersFetchedEvent);
                } else {
                    // A null error marks a storage problem. The failure path below attaches the
                    // RetrofitError instead.
                    UsersErrorEvent errorEvent = new UsersErrorEvent(null);
                    EasyhuntApp.eventBus.post(errorEvent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();

                AlarmScheduler.usersTimer.stop();

                UsersErrorEvent errorEvent = new UsersErrorEvent(error);
                EasyhuntApp.eventBus.post(errorEvent);

                handleError(error);
            }
        };

        api.fetchUsers(usersCallback);
    }

    /**
     * After the server accepts the message, positions and chat messages are fetched again with no
     * listener. fetchPositionsAndChatMessages only starts that request, so the caller's listener
     * runs before the refreshed data is stored.
     */
    public void sendChatMessage(UpdateNotice message, final Listener<Response> listener) {
        final Callback<Response> callback = new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                int statusCode = response.getStatus();

                // after adding new message, refresh all
                fetchPositionsAndChatMessages(null);

                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
                handleFailure(listener, error, true);
            }
        };

        String description = "POST: Send Chat Message: " + message;

        api.sendChatMessage(message, callback);
    }

    /**
     * Dogs reach the listener exactly as received, without being stored. A cancelled listener gets
     * nothing.
     */
    public void fetchDogs(final int teamId, final Listener<List<EHDog>> listener) {
        final Callback<List<EHDog>> dogsCallback = new Callback<List<EHDog>>() {

            @Override
            public void success(List<EHDog> dogsList, Response response) {
                if (!isListenerCancelled(ApiRequests.this, listener)) {
                    if (listener != null) {
                        listener.onSuccess(dogsList);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleFailure(listener, error, true);
            }
        };

        api.fetchDogsForTeam(teamId, dogsCallback);
    }

    /**
     * A null listener is allowed; PositionsCallback treats it as never cancelled.
     */
    public void fetchPositionsAndChatMessages(final Listener<Void> listener) {
        PositionsCallback positionsCallback = new PositionsCallback(this, listener);
        api.fetchPositionsAndChatMessagesNew(positionsCallback);
    }

    /**
     * Refreshes map data without a listener. It restarts mapObjectsTimer on success and stops it
     * on failure, writes two map settings to preferences, and replaces the stored map objects in
     * one transaction.
     */
    public void fetchMapDetails() {
        final Callback<MapData> mapDetailsCallback = new Callback<MapData>() {

            @Override
            public void success(MapData mapData, Response response) {
                int status = response.getStatus();

                AlarmScheduler.mapObjectsTimer.restart();

                // persist stand marker text preferences
                String typeStandShow = mapData.mapSettings.typeStandShow;
                // Stored as the enum's string form. clearLocalData removes this key on logout.
                StandMarkerTextType type = StandMarkerTextType.fromString(typeStandShow);
                AppPreferences.prefs.edit().putString("standMarkerTextTypePref", type.toString()).apply();

                boolean pbAvailable = mapData.mapSettings.pbAvailable;
                AppPreferences.prefs.edit().putBoolean("pbAvailablePref", pbAvailable).apply();

                // replace previous map objects with new ones
                SQLiteDatabase db = DaoAccess.getOpenHelper().getWritableDatabase();
                // A new DaoSession over the writable database is built here, where other callbacks
                // use DaoAccess.getWritableSession.
                DaoSession daoSession = new DaoMaster(db).newSession();

                try {
                    // callInTx runs ReplaceMapDataTask in one transaction and returns its result,
                    // which is posted as the update event. Any exception thrown here, including a
                    // failed cast, posts MapDetailsErrorEvent instead.
                    MapDetailsUpdatedEvent updatedEvent = (MapDetailsUpdatedEvent) daoSession.callInTx(new ReplaceMapDataTask(daoSession, mapData));
                    EasyhuntApp.eventBus.post(updatedEvent);
                } catch (Exception e) {
                    e.getMessage();

                    MapDetailsErrorEvent errorEvent = new MapDetailsErrorEvent();
                    EasyhuntApp.eventBus.post(errorEvent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();

                AlarmScheduler.mapObjectsTimer.stop();

                MapDetailsErrorEvent errorEvent = new MapDetailsErrorEvent();
                EasyhuntApp.eventBus.post(errorEvent);

                handleError(error);
            }
        };

        api.fetchMapDetails(mapDetailsCallback);
    }

    /**
     * Stores trackers through ReplaceTrackersTask and posts the NetworkFlag it returns. A storage
     * exception is caught, and the listener still receives the trackers as the server sent them.
     * Neither path checks for cancellation.
     */
    public void fetchTrackers(final Listener<List<EHTracker>> listener) {
        final Callback<List<EHTracker>> tracksCallback = new Callback<List<EHTracker>>() {

            @Override
            public void success(List<EHTracker> trackers, Response response) {
                int statusCode = response.getStatus();
                int trackersSize = trackers.size();

                AlarmScheduler.eTracksTimer.restart();

                DaoSession daoSession = DaoAccess.getWritableSession();

                try {
                    NetworkFlag networkFlag = (NetworkFlag) daoSession.callInTx(new ReplaceTrackersTask(daoSession, trackers));
                    EasyhuntApp.eventBus.post(networkFlag);
                } catch (Exception e) {
                    e.getMessage();
                }

                if (listener != null) {
                    listener.onSuccess(trackers);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();

                // On failure, eTracksTimer is stopped and NetworkErrorNotice is posted before the
                // listener and handleError see the error.
                AlarmScheduler.eTracksTimer.stop();

                // post bus event
                NetworkErrorNotice networkErrorNotice = new NetworkErrorNotice(error);
                EasyhuntApp.eventBus.post(networkErrorNotice);

                if (listener != null) {
                    if (error.getCause() instanceof EHAPIError) {
                        listener.onError((EHAPIError) error.getCause());
                    }
                }

                handleError(error);
            }
        };

        api.fetchETracks(tracksCallback);
    }

    public void fetchSecrets(String username, final Listener<AccessTokens> listener) {
        // The same listener is passed both as BaseCallback's listener and as the callback's own.
        final SecretsCallback secretsCallback = new SecretsCallback(this, listener, listener);

        // The no-argument fetchSecrets is used when StringUtils.isEmpty(username) is true. Otherwise the
        // username is sent.
        if (org.apache.commons.lang3.StringUtils.isEmpty(username)) {
            api.fetchSecrets(secretsCallback);
        } else {
            api.fetchSecrets(username, secretsCallback);
        }
    }

    public void fetchCalendarEventById(Long eventId, final Listener<EHCalendarEvent> listener) {
        // The generic callback from createCallback stores nothing; the event arrives at the
        // listener as the server sent it.
        Callback<EHCalendarEvent> calendarEventCallback = createCallback(listener);
        api.fetchCalendarEventById(eventId, calendarEventCallback);
    }

    /**
     * Downloads hunting years with their reports, links each report and its sub-records to ids,
     * and stores everything in one transaction. It then returns all years read back from the
     * database. year and skip are unboxed, so neither may be null.
     */
    public void fetchHuntingYears(final Integer year, final Integer skip, final Listener<List<EHHuntingYear>> listener) {
        final Callback<List<EHHuntingYear>> huntingYearsCallback = new Callback<List<EHHuntingYear>>() {
            @Override
            public void success(List<EHHuntingYear> allHuntingYears, Response response) {
                if (isListenerCancelled(ApiRequests.this, listener)) {
                    return;
                }

                // First pass: each report gets its year's id, and DaoAccess assigns member, dog
                // and item ids, before anything is collected or saved.
                for (EHHuntingYear huntingYear : allHuntingYears) {
                    Long id = huntingYear.getId();

                    // getHuntList is read only when getRawReports is non-null. Every loop below
                    // repeats this check.
                    if (huntingYear.getRawReports() != null) {
                        List<EHHuntingReport> reports = huntingYear.getHuntList();

                        // mandatory setting for all reports
                        for (EHHuntingReport report : reports) {
                            report.setYearId(id);
                        }

                        DaoAccess.assignReportMemberIds(reports);
                        DaoAccess.assignReportDogIds(reports);
                        DaoAccess.assignReportItemIds(reports);
                    }
                }

                // A request for year 0 passes true as deleteTable; any other year passes false.
                boolean deleteTable = year.intValue() == 0;

                final DaoSession daoSession = DaoAccess.getWritableSession();

                // The next four loops flatten the response: reports from every year, then hunters,
                // dogs and shooting observations from every report whose raw list is present. For
                // two years of three reports each, where one report has no raw hunters, allReports
                // holds 6 reports and allHunters comes from the other 5.
                final List<EHHuntingReport> allReports = new ArrayList<>();
                for (EHHuntingYear huntingYear : allHuntingYears) {
                    if (huntingYear.getRawReports() != null) {
                        allReports.addAll(huntingYear.getHuntList());
                    }
                }

                final ArrayList allHunters = new ArrayList<>();
                for (EHHuntingYear huntingYear : allHuntingYears) {
                    if (huntingYear.getRawReports() != null) {
                        for (EHHuntingReport report : huntingYear.getHuntList()) {
                            if (report.getRawHunters() != null) {
                                allHunters.addAll(report.getHunters());
                            }
                        }
                    }
                }

                final ArrayList allDogs = new ArrayList<>();
                for (EHHuntingYear huntingYear : allHuntingYears) {
                    if (huntingYear.getRawReports() != null) {
                        for (EHHuntingReport report : huntingYear.getHuntList()) {
                            if (report.getRawDogs() != null) {
                                allDogs.addAll(report.getDogs());
                            }
                        }
                    }
                }

                final ArrayList allItems = new ArrayList<>();
                for (EHHuntingYear huntingYear : allHuntingYears) {
                    if (huntingYear.getRawReports() != null) {
                        for (EHHuntingReport report : huntingYear.getHuntList()) {
                            if (report.getRawItems() != null) {
                                allItems.addAll(report.getShootingObservations());
                            }
                        }
                    }
                }

                // insert all data in a single transaction
                daoSession.runInTx(() -> DaoAccess.replaceHuntingData(daoSession, deleteTable, allHuntingYears,
                        allReports, allHunters, allDogs, allItems));

                // return all saved hunting years
                if (listener != null) {
                    // The listener gets every year in the database, not only the years in this
                    // response, re-read through getSession.
                    List<EHHuntingYear> huntingYears = DaoAccess.getSession()
                            .getEHHuntingYearDao().queryBuilder().list();

                    // The queried list is reversed in place before the reports in each year are
                    // sorted.
                    Collections.reverse(huntingYears);

                    // sort reports in all years
                    for (EHHuntingYear eachHuntingYear : huntingYears) {
                        Collections.sort(eachHuntingYear.getHuntList(), new HuntingReportDateComparator());
                    }

                    listener.onSuccess(huntingYears);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleFailure(listener, error, true);
            }
        };

        api.fetchHuntingReportsByYears(year.intValue(), skip.intValue(), huntingYearsCallback);
    }

    public void fetchAnimals(final Listener<Response> listener) {
        // AnimalsCallback stores the animals and then starts the hunt types request.
        AnimalsCallback animalsCallback = new AnimalsCallback(this, listener);
        api.fetchAnimals(animalsCallback);
    }

    public void updateUserImage(File userImage, final Listener<Response> listener) {
        // A null file is sent as a null TypedFile part. The generic callback stores nothing.
        TypedFile typedFile = userImage != null ? new TypedFile("multipart/mixed", userImage) : null;
        api.updateCurrentUserImage(typedFile, createCallback(listener));
    }

    /**
     * Builds a multipart body: a body part with the conversation as JSON, then one file part per
     * image URI, all under the same part name. imagesUris must be non-null; an empty list sends
     * only the JSON part.
     */
    public void createConversation(String title, String chatMessage, List<Long> contacts,
                                   List<Uri> imagesUris, final Listener<EHSyledorConversation> listener) {
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();

        /*Prepare data for request body*/
        EHSyledorConversation.CreateRequest conversation = new EHSyledorConversation.CreateRequest();
        conversation.text = chatMessage;
        conversation.subject = title;
        conversation.contacts = contacts;

        String jsonData = new Gson().toJson(conversation);

        // If UTF-8 encoding fails, the exception is only printed and the body part carries this
        // zero-length array.
        byte[] mJsonData = new byte[0];
        try {
            mJsonData = jsonData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        multipartTypedOutput.addPart("body", new TypedByteArray("application/json", mJsonData));

        for (int i = 0; i < imagesUris.size(); i++) {
            Uri uri = imagesUris.get(i);
            File file = ImagePickerHelper.uriToFile(uri);
            multipartTypedOutput.addPart("file", new TypedFile("multipart/mixed", file));
        }

        // The listener goes in twice: once as BaseCallback's listener and once as the callback's
        // own field.
        CreateConversationCallback callback =
                new CreateConversationCallback(this, listener, listener);

        api.createSyledorConversation(multipartTypedOutput, callback);
    }

    /**
     * isNew chooses createReport or updateReport and is unboxed, so it must not be null.
     * ReportCallback stores the report locally after the server answers.
     */
    public final void saveReport(EHHuntingReport hr, Boolean isNew, final Listener<HuntingReportData.ReportId> listener) {
        HuntingReportData huntingReport = new HuntingReportData(hr, isNew);

        Callback<HuntingReportData.ReportId> updateReportCallback =
                new ReportCallback(this, listener, listener, isNew, hr);

        if (isNew) {
            api.createReport(huntingReport, updateReportCallback);
        } else {
            api.updateReport(huntingReport, updateReportCallback);
        }
    }

    /**
     * Always creates, because isNew is fixed to TRUE.
     */
    public void saveReportItem(Long reportId, EHHuntingReportItem item, Uri imageUri, Boolean isHavingImage,
                               Listener<HuntingReportItemData.HuntingReportItemImage> listener) {
        sendReportItem(reportId, item, imageUri, isHavingImage, Boolean.TRUE, listener);
    }

    /**
     * Builds a multipart body with the item as UTF-8 JSON and, when imageUri is set, one image
     * file part. isHavingImage only goes into the JSON, whether or not a file part is attached.
     */
    public final void sendReportItem(Long reportId, EHHuntingReportItem item, Uri imageUri,
                                     Boolean isHavingImage, Boolean isNew,
                                     final Listener<HuntingReportItemData.HuntingReportItemImage> listener) {
        MultipartTypedOutput multipartTypedOutput;
        multipartTypedOutput = new MultipartTypedOutput();

        HuntingReportItemData huntingReportItemData = new HuntingReportItemData(item, isNew, isHavingImage);
        String jsonData = new Gson().toJson(huntingReportItemData);

        byte[] mJsonData = new byte[0];

        try {
            mJsonData = jsonData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        multipartTypedOutput.addPart("body", new TypedByteArray("application/json", mJsonData));

        if (imageUri != null) {
            File file = ImagePickerHelper.uriToFile(imageUri);
            multipartTypedOutput.addPart("file", new TypedFile("multipart/mixed", file));
        }

        ReportItemCallback callback =
                new ReportItemCallback(this, listener, listener, item, isNew);

        // isNew is unboxed here, so null is not allowed. Both endpoints take reportId.
        if (isNew) {
            api.createReportItemWithReportId(reportId, multipartTypedOutput, callback);
        } else {
            api.updateReportItemWithReportId(reportId, multipartTypedOutput, callback);
        }
    }

    /**
     * Asks the server to lower the unread counter for the category, sent by enum name, by
     * messagesCount. After success, MessageCounterCallback lowers the local counters by the same
     * amount.
     */
    public void decreaseMsgCounter(final CloudMessageData.Category category,
                                   final int messagesCount,
                                   final Listener<Response> listener) {
        final MessagingCount messagingCount = new MessagingCount(category.name(), messagesCount);

        MessageCounterCallback callback =
                new MessageCounterCallback(this, listener, listener, category, messagesCount);

        api.decreaseMsgCounter(messagingCount, callback);
    }

    public void decreaseNotificationCount(CloudMessageData.Category category, int messagesCount,
                                          Listener<Response> listener) {
        // Forwards unchanged to decreaseMsgCounter.
        decreaseMsgCounter(category, messagesCount, listener);
    }

    /**
     * Posts an API error event if the cause is an {@link EHAPIError}, otherwise a generic Retrofit error event.
     */
    public void handleError(RetrofitError error) {
        Throwable cause = error.getCause();
        if (cause instanceof EHAPIError) {
            eventBus.post(new ApiErrorHolder((EHAPIError) cause));
        } else {
            eventBus.post(new RetrofitErrorHolder(error));
        }
    }

    /**
     * Shared failure path: nothing happens for a cancelled listener. Otherwise the listener hears
     * only EHAPIError causes, and reportError decides whether an event is posted. A network error
     * without an EHAPIError cause therefore reaches only the bus, and only when reportError is
     * true.
     */
    public <T> void handleFailure(Listener<T> listener, RetrofitError error, boolean reportError) {
        if (!(listener != null && listener.isCancelled())) {
            if (listener != null && error.getCause() instanceof EHAPIError) {
                listener.onError((EHAPIError) error.getCause());
            }

            if (reportError) {
                handleError(error);
            }
        }
    }

    /**
     * createCallback and createSilentCallback differ only in the flag passed to GenericCallback:
     * true here and false there.
     */
    public <T> Callback<T> createCallback(Listener<T> listener) {
        return new GenericCallback(this, listener, true);
    }

    public <T> Callback<T> createSilentCallback(Listener<T> listener) {
        return new GenericCallback(this, listener, false);
    }

    /**
     * wrap and the four methods after it all forward to createCallback.
     */
    public <T> Callback<T> wrap(Listener<T> listener) {
        return createCallback(listener);
    }

    public <T> Callback<T> wrapCallback(Listener<T> listener) {
        return createCallback(listener);
    }

    public <T> Callback<T> wrapSaveCallback(Listener<T> listener) {
        return createCallback(listener);
    }

    public <T> Callback<T> toCallback(Listener<T> listener) {
        return createCallback(listener);
    }

    public <T> Callback<T> wrapListener(Listener<T> listener) {
        return createCallback(listener);
    }

    /**
     * Stands come with the map details, which are stored on arrival.
     */
    public void loadStands() {
        fetchMapDetails();
    }

    /**
     * The int year is boxed for fetchHuntingYears; skip must not be null.
     */
    public void fetchHuntingReports(int year, Integer skip, Listener<List<EHHuntingYear>> listener) {
        fetchHuntingYears(year, skip, listener);
    }

    /**
     * getDogs and loadList both forward to fetchDogs.
     */
    public void getDogs(int teamId, Listener<List<EHDog>> listener) {
        fetchDogs(teamId, listener);
    }

    public void loadList(int teamId, Listener<List<EHDog>> listener) {
        fetchDogs(teamId, listener);
    }

    /**
     * userId is unboxed to long, so null is not allowed.
     */
    public void fetchFeedUser(Long userId, Listener<EHFeedUser> listener) {
        fetchUserFeedProfile(userId, listener);
    }

    public void createFeedEntry(String comment, File image, Listener<FeedEntry> listener) {
        // Forwards to postFeed, so comment must be non-null.
        postFeed(comment, image, listener);
    }

    public void uploadProfileImage(File userImage, Listener<Response> listener) {
        // Forwards to updateUserImage; a null file is allowed.
        updateUserImage(userImage, listener);
    }

    public void createReportItem(Long reportId, EHHuntingReportItem item, Uri imageUri, Boolean isHavingImage,
                                 Listener<HuntingReportItemData.HuntingReportItemImage> listener) {
        // Goes through saveReportItem, so isNew is TRUE.
        saveReportItem(reportId, item, imageUri, isHavingImage, listener);
    }

    public void updateReportItem(Long reportId, EHHuntingReportItem item, Uri imageUri, Boolean isHavingImage,
                                 Boolean isNew, Listener<HuntingReportItemData.HuntingReportItemImage> listener) {
        // Passes isNew through, so the caller decides between create and update.
        sendReportItem(reportId, item, imageUri, isHavingImage, isNew, listener);
    }

    /**
     * A shot or observation is announced to the team as a map message.
     */
    public void sendReportItemData(UpdateNotice message, Listener<Response> listener) {
        sendChatMessage(message, listener);
    }

    /**
     * secretId is passed as the username argument, so an empty value selects the request that
     * takes no username.
     */
    public void requestToken(String secretId, Listener<AccessTokens> listener) {
        fetchSecrets(secretId, listener);
    }
}
