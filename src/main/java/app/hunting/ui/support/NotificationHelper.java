/*
 * Static helpers that create notification channels, build notifications that cannot be dismissed,
 * and post or cancel them through the system NotificationManager taken from the application's
 * static context. On API 26 and later the default channel should be registered with
 * createDefaultChannel before posting, because buildNotification always targets that channel id
 * and a notification on a missing channel is not shown. The location and battery notifications use
 * fixed ids, so each new post replaces the previous one of the same kind. A user-switch check
 * cancels all of the app's notifications when the logged-in user's id differs from the stored
 * previous user's id.
 */
package app.hunting.ui.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.utils.EHDateUtils;

import app.core.AppPreferences;
import app.hunting.payload.UserProfile;
import app.translation.ui.TranslationManager;

public class NotificationHelper {
    /**
     * Convenience method for removing notifications if the logged in user has switched
     */
    public static void clearNotificationsOnUserSwitch(){
        UserProfile newUser = AppPreferences.getLoggedUser();
        UserProfile prevUser = AppPreferences.getObject("prevLoggedUserPref", UserProfile.class);

        // Nothing is cleared when either profile is missing, for example when no previous user was
        // stored; only two known profiles with differing ids trigger the cancel.
        if ((newUser != null && prevUser != null) && !newUser.id.equals(prevUser.id)) {
            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null)
                notificationManager.cancelAll();
            // Below API 23 the stored active-notifications preference is removed as well,
            // alongside the cancelled notifications.
            if (!NotificationHelper.isMarshmallowOrLater())
                AppPreferences.removePref("fcmActiveNotificationsPref");
        }
    }

    public static void cancelNotification(int notificationId){
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null) notificationManager.cancel(notificationId);
    }

    /**
     * Can be called on every start: createChannel skips an id that already exists, and below API
     * 26 nothing happens at all.
     */
    public static void createDefaultChannel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("EH_DEFAULT_NOTIFICATION_CHANNEL",
                    EasyhuntApp.appContext.getString(R.string.app_name)+" Default",
                    toChannelImportance(Notification.PRIORITY_LOW)
            );
        }
    }

    public static void createChannel(String channelId, CharSequence channelName, int channelImportance){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null) {
                NotificationChannel notificationChannel =
                        notificationManager.getNotificationChannel(channelId);
                // An existing channel is left as it is, so calling again with a different name or
                // importance has no effect on that id.
                if (notificationChannel == null){
                    notificationManager.createNotificationChannel(new NotificationChannel(
                            channelId, channelName, channelImportance));
                }
            }
        }
    }

    /**
     * Callers null-check the result because getSystemService may return null.
     */
    public static NotificationManager getNotificationManager(){
        return (NotificationManager) EasyhuntApp.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat getNotificationManagerCompat(){
        Context context = EasyhuntApp.appContext;
        return NotificationManagerCompat.from(context);
    }

    public static Notification buildNotification(
            Context context, String title, String body){
        // Must match the id that createDefaultChannel registers, or the notification is not shown
        // on API 26 and later.
        Builder builder = new Builder(context, "EH_DEFAULT_NOTIFICATION_CHANNEL");
        // -1 is the low priority level, matching the low importance of the default channel;
        // priority only applies below API 26, where channels do not exist.
        builder.setPriority(-1);
        builder.setSmallIcon(R.drawable.notification_small_icon);
        Builder notificationBuilder = builder;
        notificationBuilder.setContentTitle(title);
        Builder notificationBuilder2 = notificationBuilder;
        notificationBuilder2.setContentText(body);
        Builder notificationBuilder3 = notificationBuilder2;
        notificationBuilder3.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.ic_launcher));
        BigTextStyle bigTextStyle = new BigTextStyle();
        bigTextStyle.bigText(body);
        notificationBuilder3.setStyle(bigTextStyle);
        Builder notificationBuilder4 = notificationBuilder3;
        Notification notification = notificationBuilder4.build();
        // The flags are OR-ed into the built notification. Ongoing plus no-clear stops the user
        // from swiping it away or bulk-clearing it, so the app must cancel it, for example with
        // cancelNotification(100) for the location notification.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    public static Notification buildLocationNotification(String text){
        TranslationManager tm = TranslationManager.getInstance();
        // The title is the translated send-location label, a colon and a space, then the current
        // time string; the body goes through buildNotification, where BigTextStyle lets long text
        // expand.
        String title = String.format("%s: %s",
                tm.getTranslatedString(R.string.notification_text_send_location),
                EHDateUtils.getCurrentTimeString()
        );
        return buildNotification(EasyhuntApp.appContext,
                title, text);
    }

    public static boolean isMarshmallowOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void showBatteryNotification(String text){
        Notification notification = buildNotification(
                EasyhuntApp.appContext, "Battery usage", text);
        NotificationManager notificationManager = getNotificationManager();
        // Id 101 is reused, so each call replaces the previous battery notification instead of
        // adding another one.
        if (notificationManager != null)
            notificationManager.notify(101, notification);
    }

    public static void showLocationNotification(String text){
        Notification notification = buildLocationNotification(text);

        NotificationManager notificationManager = getNotificationManager();
        // Id 100 likewise replaces the previous location notification, and passing 100 to
        // cancelNotification removes it.
        if (notificationManager != null)
            notificationManager.notify(100, notification);
    }

    /**
     * PRIORITY_MAX, PRIORITY_DEFAULT and any unlisted value fall through to IMPORTANCE_DEFAULT.
     * For example, createDefaultChannel passes PRIORITY_LOW and gets IMPORTANCE_LOW.
     */
    public static int toChannelImportance(int priority){
        switch (priority){
            case Notification.PRIORITY_MIN:
                return NotificationManager.IMPORTANCE_MIN;
            case Notification.PRIORITY_LOW:
                return NotificationManager.IMPORTANCE_LOW;
            case Notification.PRIORITY_HIGH:
                return NotificationManager.IMPORTANCE_HIGH;
            default:
                return NotificationManager.IMPORTANCE_DEFAULT;
        }
    }
}
