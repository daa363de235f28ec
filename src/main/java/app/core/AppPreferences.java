/*
 * Keeps app settings in two stores: a plain SharedPreferences file opened by init, and the
 * encrypted store from SecurePreferences, which holds the auth token, username and password. Most
 * getters read the static prefs field directly, so init must run first or they throw
 * NullPointerException; only getPreferences and the methods that call it open the file on demand.
 * Structured values are stored as Gson JSON strings. Their readers swallow parse errors and return
 * null or a fixed default. Many methods near the end only forward to another method here, so both
 * names share one key and one default.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.events.login.LoginWithGuestCodeEvent$LogIn;
import com.application.hunting.feed.search.enums.SearchFields;
import com.application.hunting.feed.search.enums.SearchObjects;
import com.application.hunting.map.ColorEnum;
import com.application.hunting.map.MapObjectType;
import com.application.hunting.map.MapType;
import com.application.hunting.network.error.FetchTranslationsError;
import com.application.hunting.network.error.HttpRequestError;
import com.application.hunting.network.model.Login$Response;
import com.application.hunting.network.model.UserPosition$HunterRole;
import com.application.hunting.team.calendar.CalendarData;

import app.feed.search.SearchQuery;
import app.hunting.payload.UserProfile;
import app.notification.fcm.ActiveNotificationEntry;
import app.image.util.BatteryDrainStats;
import app.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppPreferences {

    /**
     * Null until init runs; every getter that reads it directly needs init to have been called.
     */
    public static SharedPreferences prefs;

    /**
     * The same store as prefs, under the names some callers use.
     */
    public static SharedPreferences preferences;
    /**
     * Assigned the same instance as prefs and preferences in init.
     */
    public static SharedPreferences sharedPreferences;


    public static int getLoginMethod() {
        // Returns -1 when no login method has been stored.
        return prefs.getInt("loginMethodPref", -1);
    }

    public static LoginWithGuestCodeEvent$LogIn getLoginWithGuestCode() {
        String json = prefs.getString("loginWithGuestCodePref", null);
        LoginWithGuestCodeEvent$LogIn object = null;
        try {
            // Gson returns null for a null string, so a missing key yields null; malformed JSON is
            // caught below and also yields null.
            object = new Gson().fromJson(json, LoginWithGuestCodeEvent$LogIn.class);
        } catch (Exception e) {
        }
        return object;
    }

    public static float getMapTextScale() {
        return prefs.getFloat("mapTextScalePref", 1f);
    }

    public static MapType getMapType() {
        // When nothing is stored, the default id comes from getAppropriateMapType, so the lookup
        // resolves to that type.
        MapType mapType = MapType.getMapTypeById(
                prefs.getInt("mapTypePrefV2", MapType.getAppropriateMapType().getId())
        );
        // A stored type that is no longer available is replaced by the appropriate type, without
        // overwriting the stored id.
        if (!mapType.isAvailable()) {
            return MapType.getAppropriateMapType();
        }
        return mapType;
    }

    public static float getMarkersScale() {
        return prefs.getFloat("markersScalePref", 1f);
    }

    public static int getNewFollowersCount() {
        return prefs.getInt("newFollowersCountPref", 0);
    }

    public static String getPassword() {
        // Comes from the encrypted store; returns an empty string, not null, when no password was
        // saved.
        return SecurePreferences.instance.getEncryptedPreferences().getString("PASSWORD", "");
    }




    public static boolean isScaleBarShown() {
        return prefs.getBoolean("scaleBarPref", true);
    }

    public static MapObjectType getSearchOnMapObjectType() {
        String mapObjectTypeStr = prefs.getString("searchOnMapObjectTypePref", null);
        if (mapObjectTypeStr != null) {
            try {
                // An unknown or outdated enum name makes valueOf throw IllegalArgumentException,
                // which is caught so the method falls through to GROUND.
                return MapObjectType.valueOf(mapObjectTypeStr);
            } catch (Exception e) {
            }
        }
        return MapObjectType.GROUND;
    }

    public static String getSearchOnMapText() {
        return prefs.getString("searchOnMapTextPref", null);
    }

    public static SearchQuery getSearchUsersAndGroups() {
        String json = prefs.getString("searchUsersAndGroupsPref", null);
        SearchQuery object = null;
        try {
            object = new Gson().fromJson(json, SearchQuery.class);
        } catch (Exception e) {
        }
        if (object == null) {
            // A missing or unreadable entry gives an empty-text query over users by name, so
            // callers never get null.
            object = new SearchQuery("", SearchObjects.USERS, SearchFields.NAME);
        }
        return object;
    }

    public static boolean isShootersTracking() {
        return prefs.getBoolean("shootersTrackingPref", false);
    }

    public static boolean isShotGamesEnabled() {
        return prefs.getBoolean("shotGamesPref", true);
    }

    public static int getShutOffTracking() {
        return prefs.getInt("shutOffTrackingPref", 2);
    }

    public static boolean isStandMarkerWithText() {
        return prefs.getBoolean("standMarkerWithTextPref", true);
    }

    public static boolean isStartHuntingWarningNeverShowAgain() {
        // Reads through getBoolean, which uses the same prefs store.
        return getBoolean("startHuntingWarningNeverShowAgainPref", false);
    }

    public static ArrayList<Long> getSuggestUsers() {
        // The TypeToken keeps the Long element type at runtime, so Gson builds Long elements
        // rather than guessing a number type.
        Type knownType = new TypeToken<ArrayList<Long>>(){}.getType();
        String json = prefs.getString("suggestUsersPref", null);
        ArrayList<Long> object = null;
        try {
            object = new Gson().fromJson(json, knownType);
        } catch (Exception e) {
        }
        if (object == null) {
            // Missing or unreadable data becomes a new empty list that is not stored back.
            object = new ArrayList<>();
        }
        return object;
    }

    public static int getTeamId() {
        return prefs.getInt("teamIdPref", 0);
    }

    public static String getUsername() {
        return SecurePreferences.instance.getEncryptedPreferences().getString("USERNAME", "");
    }

    /**
     * @return The currently logged user's authorization token or an empty string when there's
     * no user session present yet
     */
    public static String getAuthToken() {
        return SecurePreferences.instance.getEncryptedPreferences().getString("X_AUTH_TOKEN", "");
    }

    public static void init() {
        // Throws before touching storage if the application object is not set yet.
        Application application = EasyhuntApp.application;
        if (application == null)
            throw new RuntimeException("App context is null");

        prefs = application.getSharedPreferences("EasyhuntPreferences", Context.MODE_PRIVATE);

        if (prefs == null)
            throw new RuntimeException("SharedPreferences can't be initialized");
        // Points all three public names at one instance, so a write through any of them is seen by
        // all.
        preferences = sharedPreferences = prefs;
    }

    public static boolean isUserPremium() {
        return prefs.getBoolean("userIsPremiumPref", false);
    }

    public static boolean isLoggedIn() {
        // StringUtils.isEmpty is true for both null and "", so a removed token counts as logged
        // out.
        return !org.apache.commons.lang3.StringUtils.isEmpty(SecurePreferences.instance.getEncryptedPreferences().getString("X_AUTH_TOKEN", ""));
    }

    public static void putBooleanPref(String key, boolean value) {
        CommonUtils.putBooleanPref(prefs, key, value);
    }

    public static <T> void putObject(T object, String name) {
        String json = null;
        if (object != null) {
            // A null object leaves json null. Android treats putString with null as a removal, so
            // the key disappears.
            json = new Gson().toJson(object);
        }
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(name, json).apply();
    }

    public static void setHandleLastHttpRequestError(boolean b) {
        CommonUtils.putBooleanPref(prefs, "handleLastHttpRequestErrorPref", b);
    }

    public static void removePref(String key) {
        CommonUtils.removePref(prefs, key);
    }

    public static void setHttpRequestErrors(Map<String, List<HttpRequestError>> errorsByUsername) {
        // Gson turns a null map into the text "null", which reads back as null in
        // getHttpRequestErrors.
        String json = new Gson().toJson(errorsByUsername);
        prefs.edit().putString("httpRequestErrorsPref", json).apply();
    }

    public static void removeHasGuestRole() {
        CommonUtils.removePref(prefs, "hasGuestRolePref");
    }

    public static void setInitialCalendarData(CalendarData calendarData) {
        String json = null;
        if (calendarData != null)
            json = new Gson().toJson(calendarData);
        // A null calendarData removes the key, because putString with null acts as remove.
        prefs.edit().putString("initialCalendarDataPref", json).apply();
    }

    public static void removeAuthToken() {
        SecurePreferences.instance.removePref("X_AUTH_TOKEN");
    }

    @SuppressLint("ApplySharedPref")
    public static void setLoggedUser(UserProfile userProfile) {
        String json = new Gson().toJson(userProfile);
        // commit writes synchronously and returns only after the value is stored, unlike apply
        // used elsewhere; the annotation above silences the lint check for this call.
        prefs.edit().putString("loggedUserPref", json).commit();
    }

    public static void removeUserRole() {
        CommonUtils.removePref(prefs, "userRolePref");
    }

    public static void setMissingProfileImageTime(long l) {
        // Stores whatever long the caller passes; this class does not read it back.
        prefs.edit().putLong("missingProfileImageTimePref", l).apply();
    }

    public static String getAppLanguage() {
        return prefs.getString("appLanguagePref", null);
    }

    public static void setSearchUsersAndGroups(SearchQuery searchQuery) {
        String json = null;
        if (searchQuery != null) {
            json = new Gson().toJson(searchQuery);
        }
        prefs.edit().putString("searchUsersAndGroupsPref", json).apply();
    }

    public static SharedPreferences getPreferences() {
        // Opens the store on first use, so callers of this method do not depend on init having
        // run.
        if (prefs == null) {
            init();
        }
        return prefs;
    }

    public static void setSendPositionServiceAllowedToRun(boolean b) {
        getPreferences().edit().putBoolean("sendPositionServiceAllowedToRunPref", b).apply();
    }

    public static BatteryDrainStats getBatteryStateDetails() {
        String json = prefs.getString("batteryStateDetailsPref", "");
        // The empty-string default marks "nothing stored"; then the method returns null without
        // parsing.
        if (!json.isEmpty()) {
            return BatteryDrainStats.fromJson(json);
        }
        return null;
    }

    public static void saveCredentials(String authToken, String username, String password) {
        // Each value goes through its own edit and apply in the encrypted store, in the order
        // token, username, password.
        SecurePreferences.instance.putString("X_AUTH_TOKEN", authToken);
        SecurePreferences.instance.putString("USERNAME", username);
        SecurePreferences.instance.putString("PASSWORD", password);
    }

    public static boolean isBeatersTracking() {
        return prefs.getBoolean("beatersTrackingPref", false);
    }

    public static void setSuggestUsers(ArrayList<Long> suggestUsers) {
        String json = null;
        if (suggestUsers != null) {
            json = new Gson().toJson(suggestUsers);
        }
        prefs.edit().putString("suggestUsersPref", json).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void setTeams(ArrayList<Login$Response.Team> teams) {
        // Unlike the other setters, a null list stores an empty string instead of removing the
        // key.
        String json = "";
        if (teams != null) {
            json = new Gson().toJson(teams);
        }
        prefs.edit().putString("teamsPref", json).apply();
    }

    public static boolean isDistanceCircle() {
        return prefs.getBoolean("distanceCirclePref", true);
    }

    public static boolean isDogHandlersTracking() {
        return prefs.getBoolean("dogHandlersTrackingPref", false);
    }

    public static boolean isDogsTracking() {
        return prefs.getBoolean("dogsTrackingPref", true);
    }

    public static Map<Integer, ActiveNotificationEntry> getFcmActiveNotifications() {
        // The TypeToken keeps the Integer keys and entry type; returns null when absent or
        // unreadable.
        return getGenericObject("fcmActiveNotificationsPref", new TypeToken<Map<Integer, ActiveNotificationEntry>>(){}.getType());
    }

    public static long getFeedProfileId() {
        // Returns -2 when no feed profile id has been stored.
        return prefs.getLong("feedProfileIdPref", -2L);
    }

    public static FetchTranslationsError getFetchTranslationsError() {
        return getObject("fetchTranslationsErrorPref", FetchTranslationsError.class);
    }

    public static String getFileServerUrl() {
        return prefs.getString("fileServerUrlPref", "");
    }

    public static <T> T getObject(String name, Class<T> clazz) {
        return getObjectOfType(name, clazz, null);
    }

    public static <T> T getObjectOfType(String name, Class<T> clazz, Type type) {
        // When clazz is given, type is ignored. With both null, object stays null. Any parse
        // exception is swallowed, so every failure yields null.
        String json = prefs.getString(name, null);
        T object = null;
        try {
            if (clazz != null) {
                object = new Gson().fromJson(json, clazz);
            } else if (type != null) {
                object = new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
        }
        return object;
    }

    public static <T> T getGenericObject(String name, Type typeOfT) {
        return getObjectOfType(name, null, typeOfT);
    }

    public static boolean isHandleLastHttpRequestError() {
        return prefs.getBoolean("handleLastHttpRequestErrorPref", false);
    }

    public static boolean hasGuestRole() {
        return prefs.getBoolean("hasGuestRolePref", false);
    }

    public static List<ColorEnum> getHiddenStandsColors() {
        return getGenericObject("hiddenStandsColorsPref", new TypeToken<List<ColorEnum>>(){}.getType());
    }

    public static List<HttpRequestError> getHttpRequestErrorsForUser() {
        Map<String, List<HttpRequestError>> errorsByUser = getHttpRequestErrors();
        UserProfile loggedUser = getLoggedUser();
        // Null when the error map or the logged user is missing; also null when the map has no
        // entry for that username.
        return (errorsByUser == null || loggedUser == null) ? null : errorsByUser.get(loggedUser.username);
    }

    public static Map<String, List<HttpRequestError>> getHttpRequestErrors() {
        String json = prefs.getString("httpRequestErrorsPref", null);
        Type type = new TypeToken<Map<String, List<HttpRequestError>>>(){}.getType();
        Map<String, List<HttpRequestError>> errorsByUsername = null;
        try {
            errorsByUsername = new Gson().fromJson(json, type);
        } catch (Exception e) {
        }
        return errorsByUsername;
    }

    public static UserPosition$HunterRole getHunterRole() {
        // An absent value is passed to toHunterRole as "BEATER".
        String hunterRoleStr = prefs.getString("hunterRolePref", "BEATER");
        return UserPosition$HunterRole.toHunterRole(hunterRoleStr);
    }

    public static UserProfile getLoggedUser() {
        String json = getPreferences().getString("loggedUserPref", null);
        UserProfile userProfile = null;
        try {
            userProfile = new Gson().fromJson(json, UserProfile.class);
        } catch (Exception e) {
        }
        return userProfile;
    }

    public static void saveAuthToken(String authToken, String username, String password) {
        // Same as saveCredentials, with identical order and storage.
        saveCredentials(authToken, username, password);
    }

    /**
     * A login request goes out without the token of an earlier session.
     */
    public static void prepareRequest() {
        // Drops only the stored token; username and password stay in the encrypted store.
        removeAuthToken();
    }

    public static String getLoginState() {
        return getAuthToken();
    }

    public static String getAccessToken() {
        return getAuthToken();
    }

    public static boolean isLoggedOut() {
        return !isLoggedIn();
    }

    public static int getCurrentTeamId() {
        // getCurrentTeamId, getSelectedTeamId and getCurrentId all return the same stored team id,
        // 0 when unset.
        return getTeamId();
    }

    public static int getSelectedTeamId() {
        return getTeamId();
    }

    public static int getCurrentId() {
        return getTeamId();
    }

    public static Long getUserId() {
        UserProfile loggedUser = getLoggedUser();
        // Null when no user is stored or the stored JSON cannot be parsed.
        return loggedUser != null ? loggedUser.id : null;
    }

    public static ArrayList<Long> getUserIds() {
        return getSuggestUsers();
    }

    public static int getTrackingMode() {
        // Same value and default of 2 as getShutOffTracking.
        return getShutOffTracking();
    }

    public static String getBaseUrl() {
        // Same value as getFileServerUrl, an empty string when unset.
        return getFileServerUrl();
    }

    public static boolean isScaleBarEnabled() {
        return isScaleBarShown();
    }

    public static boolean isDistanceCircleEnabled() {
        return isDistanceCircle();
    }

    public static void putBoolean(String key, boolean value) {
        putBooleanPref(key, value);
    }

    public static <T> void putList(List<T> list, String name) {
        // Stored like any object, as one JSON string under name; a null list removes the key.
        putObject(list, name);
    }

    public static void removeKey(String key) {
        removePref(key);
    }

    public static void clearGuestRole() {
        removeHasGuestRole();
    }

    public static void clearUserRole() {
        removeUserRole();
    }
}
