package app.tracking.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.timers.KeepAppAliveWorker;
import com.application.hunting.timers.SendIamAliveBroadcastReceiver;
import com.application.hunting.timers.SendPositionToServerService;
import com.application.hunting.timers.ShutOffBroadcastReceiver;
import com.application.hunting.timers.SimpleTimer;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.DatabaseSyncCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlarmScheduler
{
    /**
     * Replaced on every startPositionService call. It holds the Intent last used to start
     * SendPositionToServerService.
     */
    public static Intent positionServiceIntent = null;
    /**
     * HeartbeatTask reposts itself here every 120000 ms. cancelKeepAliveHandler removes
     * keepAliveRunnable and clears this field, so a new handler must be assigned before the task
     * is posted again.
     */
    public static Handler keepAliveHandler = null;
    public static Runnable keepAliveRunnable = null;
    /**
     * MapRefreshTask reposts itself here every EasyhuntApp.refreshInterval. cancelPositionHandler
     * removes positionRunnable and clears this field.
     */
    public static Handler positionHandler = null;
    public static Runnable positionRunnable = null;

    /**
     * Looks up the service on every call. It needs EasyhuntApp.appContext to be set.
     */
    public static AlarmManager alarmManager()
    {
        return ((AlarmManager) EasyhuntApp.appContext.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Both pending intents are kept so a later call can cancel the exact alarm that was set
     * earlier.
     */
    public static PendingIntent iamAlivePendingIntent = null;
    public static PendingIntent shutOffPendingIntent = null;

    /**
     * Sets a single one-shot wakeup alarm for SendIamAliveBroadcastReceiver and cancels the
     * previous one first. It does nothing when appContext is null.
     */
    public static void scheduleIamAlive()
    {
        //cancel any existsing one...
        if (EasyhuntApp.appContext != null)
        {
            if (iamAlivePendingIntent != null)
            {
                alarmManager().cancel(iamAlivePendingIntent);
            }

            // 540000 ms is 9 minutes from now, in wall-clock time, to match RTC_WAKEUP.
            long triggerTime = System.currentTimeMillis() + 540000;

            Intent myIntent = new Intent(EasyhuntApp.appContext, SendIamAliveBroadcastReceiver.class);

            // The same receiver and request code 2346 give an equal PendingIntent, so a later
            // cancel on it matches this alarm.
            iamAlivePendingIntent = PendingIntent.getBroadcast(EasyhuntApp.appContext, 2346, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // From API 23 on, a plain alarm can be held back in Doze, so the allow-while-idle
            // variant is used instead.
            if (Build.VERSION.SDK_INT >= 23)
            {
                // Wakes up the device in Doze Mode
                alarmManager().setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, iamAlivePendingIntent);
            }
            else
            {
                // Before API 23 there is no Doze. From API 19 on, set is inexact and may fire
                // somewhat late.
                alarmManager().set(AlarmManager.RTC_WAKEUP, triggerTime, iamAlivePendingIntent);
            }


        }

    }

    /*
        Starts the position service, schedules the keep alive alarm
        and the keep alive work
     */
    public static void startPositionService(final boolean calledFromOnCreate)
    {

        Context ctx = EasyhuntApp.appContext;


        positionServiceIntent = new Intent(ctx, SendPositionToServerService.class);
        // Passes on to the service whether the start came from an onCreate path.
        positionServiceIntent.putExtra(SendPositionToServerService.EXTRA_START_STICKY_KEY, calledFromOnCreate);


        // On Android O and later, startService throws IllegalStateException while the app is in
        // the background. The fallback startForegroundService then requires the service to call
        // startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            try
            {
                ctx.startService(positionServiceIntent);
            } catch (IllegalStateException e)
            {
                ctx.startForegroundService(positionServiceIntent);
            }
        }
        else
        {
            EasyhuntApp.appContext.startService(positionServiceIntent);
        }


        // Every service start re-arms the 9-minute alarm.
        scheduleIamAlive();


        //Keep Service always alive in BG - and other backround tasks
        Context applicationContext = EasyhuntApp.appContext;
        if (applicationContext != null)
        {
            WorkManager mWorkManager = WorkManager.getInstance(applicationContext);
            // Cancelling by tag before enqueuing keeps repeated starts from piling up duplicate
            // workers.
            mWorkManager.cancelAllWorkByTag("KEEP_APP_ALIVE_REQUEST_TAG");
            List<PeriodicWorkRequest> tasks = new ArrayList<>();
            //five periodic workers, started three minutes apart
            for (int j = 0; j < 15; j += 3)
            {
                // j takes the values 0, 3, 6, 9 and 12. That gives five requests, each with the
                // 15-minute minimum period, offset by 3 minutes, so together a worker runs roughly
                // every 3 minutes.
                PeriodicWorkRequest taskRequest = new PeriodicWorkRequest.Builder(KeepAppAliveWorker.class, 15, TimeUnit.MINUTES).setInitialDelay(j, TimeUnit.MINUTES).addTag("KEEP_APP_ALIVE_REQUEST_TAG").build();
                tasks.add(taskRequest);
            }
            // All five requests share one tag, so a single cancelAllWorkByTag stops them all.
            WorkManager.getInstance(applicationContext).enqueue(tasks);
        }


    }


    /**
     * Reads the shut-off hours from preferences and replaces any pending shut-off alarm. A value
     * of 0 only cancels.
     */
    public static void scheduleShutOffAlarm()
    {

        int hours = AppPreferences.getShutOffTracking();

        // The first call builds the PendingIntent (request code 2345). Later calls cancel the
        // alarm already set, so at most one shut-off alarm is pending.
        if (shutOffPendingIntent == null)
        {
            Intent myIntent = new Intent(EasyhuntApp.appContext, ShutOffBroadcastReceiver.class);
            shutOffPendingIntent = PendingIntent.getBroadcast(EasyhuntApp.appContext, 2345, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else
        {
            //cancel existing
            alarmManager().cancel(shutOffPendingIntent);
        }


        // Zero means no shut-off. The previous alarm has already been cancelled, so nothing stays
        // scheduled.
        if (hours == 0)
        {
            return;
        }

        else
        {
            // For example, 3 hours gives 10800000 ms.
            long mills = hours * 3600000;

            // A plain set is used here, so while the device is in Doze the alarm may be deferred.
            alarmManager().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mills, shutOffPendingIntent);
        }


    }

    /*
        Cancels all handlers, alarms, work and timers
     */
    public static void stopAllTimers()
    {
        // The handlers are cancelled first so the self-reposting tasks stop. Tracking, the alarm,
        // the work and the shut-off alarm follow, and the four refresh timers come last.
        cancelPositionHandler();
        cancelKeepAliveHandler();
        SendPositionToServerService.disableTracking();
        if (iamAlivePendingIntent != null)
        {
            alarmManager().cancel(iamAlivePendingIntent);
            // Cleared so the next scheduleIamAlive builds a fresh PendingIntent.
            iamAlivePendingIntent = null;
        }

        cancelKeepAliveWork();

        cancelShutOffAlarm();
        mapObjectsTimer.stop();
        eTracksTimer.stop();
        dogsTimer.stop();
        usersTimer.stop();
    }


    /**
     * removeCallbacks drops every pending post of keepAliveRunnable on this handler.
     */
    public static void cancelKeepAliveHandler()
    {
        if (keepAliveHandler != null)
        {
            keepAliveHandler.removeCallbacks(keepAliveRunnable);
            keepAliveHandler = null;
        }
    }

    /**
     * Same pattern as cancelKeepAliveHandler, for MapRefreshTask's handler.
     */
    public static void cancelPositionHandler()
    {
        if (positionHandler != null)
        {
            positionHandler.removeCallbacks(positionRunnable);
            positionHandler = null;
        }
    }


    /**
     * Stops the five tagged periodic workers. It does nothing when appContext is null.
     */
    public static void cancelKeepAliveWork()
    {
        Context applicationContext = EasyhuntApp.appContext;
        if (applicationContext != null)
        {
            WorkManager instance = WorkManager.getInstance(applicationContext);
            instance.cancelAllWorkByTag("KEEP_APP_ALIVE_REQUEST_TAG");
        }
    }

    /**
     * If the static field is null, for example after a process restart, an equal PendingIntent is
     * rebuilt from the same receiver and request code 2345. AlarmManager then matches and cancels
     * an alarm set earlier.
     */
    public static void cancelShutOffAlarm()
    {
        if (shutOffPendingIntent == null)
        {
            Intent myIntent = new Intent(EasyhuntApp.appContext, ShutOffBroadcastReceiver.class);
            shutOffPendingIntent = PendingIntent.getBroadcast(EasyhuntApp.appContext, 2345, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (shutOffPendingIntent != null)
        {
            alarmManager().cancel(shutOffPendingIntent);
            // Cleared so the next scheduleShutOffAlarm creates the PendingIntent again.
            shutOffPendingIntent = null;
        }


    }


    /*
    Timers that fetch map objects, tracks, dogs and users again
     */
    public static final SimpleTimer mapObjectsTimer = new SimpleTimer(() -> EasyhuntApp.apiRequests.fetchMapDetails(), 15000L, "Fetch Map Objects Again", false);
    /**
     * Each of the four timers wraps one API fetch and is created with 15000 ms and a label.
     * stopAllTimers stops all four.
     */
    public static final SimpleTimer eTracksTimer = new SimpleTimer(() -> EasyhuntApp.apiRequests.fetchTrackers(null), 15000L, "Fetch ETracks Again", false);
    /**
     * A new DatabaseSyncCallback is built on each run, so no callback state carries over between
     * runs.
     */
    public static final SimpleTimer dogsTimer = new SimpleTimer(() ->
    {
        ApiRequests api = EasyhuntApp.apiRequests;
        DatabaseSyncCallback callback = new DatabaseSyncCallback(api);
        api.service.fetchDogs(callback);
    }, 15000L, "Fetch Dogs Again", false);

    /**
     * Refreshes users through ApiRequests.refreshUsers.
     */
    public static final SimpleTimer usersTimer = new SimpleTimer(() -> EasyhuntApp.apiRequests.refreshUsers(), 15000L, "Fetch Users Again", false);


}
