package app.notification.fcm;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.firebase.messaging.CloudMessageData;

import api.callback.ApiRequests;
import api.callback.FcmTokenCallback;
import app.core.AppPreferences;
import app.hunting.payload.messaging.PushToken;
import app.hunting.ui.support.NotificationHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * Sends the push token to the server and cancels shown push notifications.
 */
public class FcmNotifier {

    /**
     * The push token last handed out by Firebase Cloud Messaging, set by the messaging service, which also keeps it
     * in fcmTokenPref for the next start of the app.
     */
    public static String token;

    /**
     * Sends the token once per login; the flag is cleared on logout.
     */
    public static void fetchFcmToken() {
        if (token == null) {
            token = AppPreferences.prefs.getString("fcmTokenPref", null);
        }
        if (token != null && !AppPreferences.getBoolean("fcmTokenSavedPref", false)) {
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            apiRequests.api.saveFcmToken(new PushToken(token), new FcmTokenCallback(apiRequests, null, null));
        }
    }

    /**
     * Cancels the shown notifications of the category; a null team or item id matches any.
     */
    public static void cancelMatchingNotifications(CloudMessageData.Category category, Integer teamId, Long itemId) {
        Map<Integer, ActiveNotificationEntry> notifications = AppPreferences.getFcmActiveNotifications();
        if (notifications == null) {
            return;
        }
        Iterator<Map.Entry<Integer, ActiveNotificationEntry>> iterator = notifications.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ActiveNotificationEntry> entry = iterator.next();
            ActiveNotificationEntry notification = entry.getValue();
            if (notification.category == category
                    && (teamId == null || teamId.equals(notification.teamId))
                    && (itemId == null || itemId.equals(notification.itemId))) {
                NotificationHelper.cancelNotification(entry.getKey());
                iterator.remove();
            }
        }
        AppPreferences.putObject(notifications, "fcmActiveNotificationsPref");
    }

    public static void cancelCalendarNotifications() {
        cancelMatchingNotifications(CloudMessageData.Category.CALENDAR, AppPreferences.getTeamId(), null);
    }

    public static void cancelChatNotifications() {
        cancelMatchingNotifications(CloudMessageData.Category.CHAT, AppPreferences.getTeamId(), null);
    }
}
