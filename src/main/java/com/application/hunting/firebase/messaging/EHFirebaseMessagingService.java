/*
 * Handles push token updates and incoming push messages. A new token is stored in preferences and
 * is passed on through FcmNotifier only while logged in. A message is parsed into CloudMessageData
 * and may post a users- or dogs-changed event. When it has a category, it then raises the matching
 * unread counter and is shown as a notification. The notification id is stored with the message's
 * category, team and item under a lock on the class, so concurrent messages cannot take the same
 * id.
 */
package com.application.hunting.firebase.messaging;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.core.AppPreferences;
import app.hunt.common.events.data.DogsChangedEvent;
import app.hunt.common.events.data.UsersChangedEvent;
import app.hunting.ui.support.NotificationHelper;
import app.net.dto.stats.ModuleAccess;
import app.notification.fcm.ActiveNotificationEntry;
import app.notification.fcm.FcmNotifier;
import app.notification.fcm.UnreadCounters;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the push token and the push messages: counts each message in the unread badges and
 * shows it as a notification, kept in preferences until its content is seen.
 */
public class EHFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        FcmNotifier.token = token;
        AppPreferences.prefs.edit().putString("fcmTokenPref", token).apply();
        AppPreferences.removePref("fcmTokenSavedPref");
        // A logged-out user only has the token stored; FcmNotifier.fetchFcmToken runs only when
        // someone is logged in.
        if (AppPreferences.isLoggedIn()) {
            FcmNotifier.fetchFcmToken();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages arriving while logged out are dropped entirely: no events, no counts, no
        // notification.
        if (!AppPreferences.isLoggedIn()) {
            return;
        }
        CloudMessageData data = new CloudMessageData(remoteMessage.getData());
        // The change events are posted whether or not the message has a category, so a data-only
        // change notice can refresh users or dogs without showing anything.
        if ("USERS".equals(data.changed)) {
            EasyhuntApp.eventBus.post(new UsersChangedEvent());
        } else if ("DOGS".equals(data.changed)) {
            EasyhuntApp.eventBus.post(new DogsChangedEvent());
        }
        // Without a category there is nothing to count or show; a category string that matches no
        // constant already fails in CloudMessageData through Category.valueOf.
        if (data.category == null) {
            return;
        }
        count(data);
        String title = data.title;
        String body = data.body;
        // A notification payload's title and body override the data fields; a null title then
        // falls back to the app name, while a null body is passed on as is.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }
        showNotification(data, title != null ? title : getString(R.string.app_name), body);
    }

    /**
     * Runs under the UnreadCounters instance's lock so counts from concurrent messages are not
     * lost. FEED adds one to the feed count. SYLEDOR records the conversation id. CALENDAR and
     * CHAT raise the team's module count, and nothing is saved when the team id or the team is
     * missing.
     */
    public static void count(CloudMessageData data) {
        UnreadCounters counters = UnreadCounters.getInstance();
        synchronized (counters) {
            switch (data.category) {
                case FEED:
                    counters.addUnreadCount(1);
                    break;
                case SYLEDOR:
                    // A repeated conversation id is not added again, so one conversation counts
                    // once however many messages arrive for it.
                    if (data.itemId != null && !counters.unreadConversationIds.contains(data.itemId)) {
                        counters.unreadConversationIds.add(data.itemId);
                        counters.save();
                    }
                    break;
                default:
                    // Example: a CHAT message for team 7 finds team 7 in counters.counters and
                    // raises its CHAT count by one; if team 7 is absent the message is not
                    // counted.
                    ModuleAccess.TeamModules team = data.teamId == null ? null
                            : UnreadCounters.findTeam(counters.counters, data.teamId);
                    if (team != null) {
                        if (data.category == CloudMessageData.Category.CALENDAR) {
                            team.CALENDAR++;
                        } else {
                            team.CHAT++;
                        }
                        counters.save();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a notification that opens LoginActivity in a new task and is dismissed when tapped,
     * then posts it under a fresh id recorded in preferences.
     */
    public void showNotification(CloudMessageData data, String title, String body) {
        NotificationHelper.createDefaultChannel();
        Intent intent = new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every notification uses request code 0 with the same intent, so FLAG_UPDATE_CURRENT
        // makes them share one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, "EH_DEFAULT_NOTIFICATION_CHANNEL")
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The read, update and write of the active-notifications preference happen under the class
        // lock, so two messages cannot pick the same id or overwrite each other's entry.
        synchronized (EHFirebaseMessagingService.class) {
            Map<Integer, ActiveNotificationEntry> active = AppPreferences.getFcmActiveNotifications();
            if (active == null) {
                active = new HashMap<>();
            }
            // 100 and 101 are the location and battery notifications
            int id = 1000;
            // The id is one past the largest stored id, never below 1000. Example: stored ids 1000
            // and 1003 give 1004, and an empty map gives 1000.
            for (Integer used : active.keySet()) {
                id = Math.max(id, used + 1);
            }
            active.put(id, new ActiveNotificationEntry(data.category, data.teamId, data.itemId));
            AppPreferences.putObject(active, "fcmActiveNotificationsPref");
            // The entry is saved even when there is no notification manager, in which case nothing
            // is shown.
            if (NotificationHelper.getNotificationManager() != null) {
                NotificationHelper.getNotificationManager().notify(id, notification);
            }
        }
    }
}
