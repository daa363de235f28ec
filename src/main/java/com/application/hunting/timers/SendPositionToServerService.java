package com.application.hunting.timers;

import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.map.location.LocationPriority;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.LocationServiceCallback;
import app.hunting.payload.EmptyResponse;
import app.di.AppComponent;
import app.error.handler.ErrorFormatter;
import app.map.location.AccuracyThreshold;
import app.map.location.GoogleLocationEngine;
import app.map.location.LocationEngine;
import app.hunting.ui.support.NotificationHelper;
import app.permissions.BackgroundLocationPermission;
import app.permissions.LocationPermission;
import app.tracking.timer.AlarmScheduler;
import app.tracking.timer.LocationUpdateListener;
import app.tracking.timer.PositionTaskMarker;
import app.translation.ui.TranslationManager;
import app.util.CommonUtils;

public class SendPositionToServerService extends Service {
    public LocationEngine locationUpdates;
    public PowerManager.WakeLock wakeLock;

    public static final String EXTRA_START_STICKY_KEY = SendPositionToServerService.class.getCanonicalName() + ".EXTRA_START_STICKY";
    /**
     * Set in onCreate and cleared in onDestroy; syncRunningState relies on it to avoid starting
     * twice or stopping a service that isn't running.
     */
    public static boolean running = false;

    /**
     * Does nothing when the allowed state already matches running.
     */
    public static void syncRunningState()
    {
        boolean allowed = isServiceAllowed();
        if (allowed && !running)
        {
            AlarmScheduler.startPositionService(true);
        }
        else if (!allowed && running)
        {
            if (AlarmScheduler.positionServiceIntent != null) EasyhuntApp.context.stopService(AlarmScheduler.positionServiceIntent);
            if (AlarmScheduler.iamAlivePendingIntent != null) {
                AlarmScheduler.alarmManager().cancel(AlarmScheduler.iamAlivePendingIntent);
                AlarmScheduler.iamAlivePendingIntent = null;
            }
            AlarmScheduler.cancelKeepAliveWork();
        }
    }

    public static boolean isServiceAllowed()
    {
        // All six conditions must hold. The context check comes first and short-circuits the rest
        // when the context is null.
        return EasyhuntApp.context != null
                && LocationPermission.isLocationGranted()
                && AppPreferences.isUserPremium()
                && BackgroundLocationPermission.hasBackgroundLocationPermission()
                && AppPreferences.prefs.getBoolean("sendPositionServiceAllowedToRunPref", false)
                && AppPreferences.getBoolean("huntingStartedPref", false);
    }

    /**
     * Persists the flag before syncing, because isServiceAllowed reads it back from preferences.
     */
    public static void enableTracking() {
        AppPreferences.setSendPositionServiceAllowedToRun(true);
        syncRunningState();
    }

    public static void disableTracking()
    {
        AppPreferences.setSendPositionServiceAllowedToRun(false);
        syncRunningState();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marked running before the allowed check, so even a create that ends in stopSelf passes
        // through onDestroy, which clears it again.
        running = true;
        EasyhuntApp.eventBus.post(new PositionTaskMarker());
        if (isServiceAllowed()) {

            // Must match the id cancelled in onDestroy.
            final int id = 100;
            TranslationManager resources = TranslationManager.getInstance();
            Notification notification = NotificationHelper.buildLocationNotification(resources.getTranslatedString(R.string.notification_text_service_started));
            startForeground(id, notification);

            LocationUpdateListener listener = new LocationUpdateListener(this);

            GoogleLocationEngine engine = new GoogleLocationEngine(listener);
            locationUpdates = engine;

            LocationPriority priority = LocationPriority.HIGH_ACCURACY;
            if (priority == null) {
                throw new IllegalArgumentException("Argument 'priority' cannot be null");
            }
            engine.priority = priority;
            // Asks for updates every 30 s, no faster than every 10 s, and only after a
            // displacement of 70.0. The updates themselves are requested in onStartCommand, not
            // here.
            engine.interval = 30000;
            engine.setFastestInterval(10000);
            engine.displacement = 70.0F;
            engine.callback = new AccuracyThreshold();

            // Registering makes onEvent receive the ErrorFormatter events posted by
            // SendIamAliveBroadcastReceiver.
            EasyhuntApp.eventBus.register(this);
        }
        else
        {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if(locationUpdates != null){
            GoogleLocationEngine engine = (GoogleLocationEngine) locationUpdates;
            // The listener is detached before updates are removed, so an update still being
            // delivered doesn't reach the service.
            engine.listener = null;
            engine.removeUpdates();
        }
        if(wakeLock != null){
            // Balances the acquire in onStartCommand.
            wakeLock.release();
            wakeLock = null;
        }
        EasyhuntApp.eventBus.unregister(this);

        stopForeground(true);
        NotificationHelper.cancelNotification(100);
        running = false;
        // Posted after running is false, so listeners see the stopped state.
        EasyhuntApp.eventBus.post(new PositionTaskMarker());
        super.onDestroy();
    }

    /**
     * Heartbeat handler; the request's result goes to LocationServiceCallback.
     */
    public void onEvent(ErrorFormatter event) {
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        LocationServiceCallback callback = new LocationServiceCallback(apiRequests);
        apiRequests.service.sendIamAlive(new EmptyResponse(), callback);

        int bucket;

        // Standby buckets exist only from API 28. Older versions get -1 and are never flagged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AppComponent applicationComponent = (AppComponent) EasyhuntApp.getAppComponent();
            Context context = applicationComponent.getContext();
            UsageStatsManager statsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            bucket = statsManager.getAppStandbyBucket();
        } else {
            bucket = -1;
        }
        // 10 is the active bucket. Any larger value means the system is restricting the app more,
        // and a preference records it.
        if (bucket > 10) {
            CommonUtils.putBooleanPref(AppPreferences.prefs, "wrongAppStandbyBucketPref", true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // An intent carrying the extra set to false stops the service without a restart. A missing
        // extra defaults to true, and a null intent, as on a sticky restart, carries on.
        if (intent != null && !intent.getBooleanExtra(EXTRA_START_STICKY_KEY, true)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Created once per service instance and acquired without a timeout, so it stays held until
        // onDestroy releases it.
        if(wakeLock == null){
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SendPositionToServerService:WakeLock1");
        }

        if(!wakeLock.isHeld()){
            wakeLock.acquire();
        }

        // Called on every start command; locationUpdates is null when onCreate found the service
        // not allowed.
        if(locationUpdates != null) ((GoogleLocationEngine) locationUpdates).requestUpdates();

        // Asks the system to recreate the service after it is killed, delivering a null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        // Clearing both preferences makes isServiceAllowed false, so a later syncRunningState
        // won't restart tracking.
        AppPreferences.setSendPositionServiceAllowedToRun(false);
        AppPreferences.putBoolean("huntingStartedPref", false);
        stopSelf();
    }
}
