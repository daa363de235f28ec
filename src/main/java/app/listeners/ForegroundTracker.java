/*
 * Counts started and stopped activities to tell when the whole app goes to the background or comes
 * back. It schedules a shut-off alarm on the first and cancels it on the second. Each start also
 * reports the activity to the screen tracker and, if a preference flag is set, re-enables position
 * tracking and clears the flag. Each activity creation reapplies the current language when
 * translation is enabled.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.application.hunting.timers.SendPositionToServerService;

import app.core.AppPreferences;
import app.tracking.timer.AlarmScheduler;
import app.translation.ui.TranslationManager;
import app.analytics.screen.ActivityTracker;
import app.image.util.LanguageUtils;
import app.util.CommonUtils;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Both counters only grow; their difference is the number of activities started but not yet
     * stopped.
     */
    public int started = 0;
    public int stopped = 0;

    public TranslationManager sessionManager = TranslationManager.getInstance();

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        TranslationManager sessionManager = this.sessionManager;
        if (sessionManager.enabled) {
            sessionManager.setLanguage(LanguageUtils.getCurrentLanguage());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // first activity started after all were stopped: the app came to the foreground
        if(++started == stopped + 1){
            AlarmScheduler.cancelShutOffAlarm();
        }
        ActivityTracker.getInstance().track(activity);

        if(AppPreferences.prefs.getBoolean("sendPositionServiceAllowedToRunBeforeKillingAppPref", false)){
            SendPositionToServerService.enableTracking();
            // The flag is removed right after use, so tracking is re-enabled on a single start
            // until something sets the flag again.
            CommonUtils.removePref(AppPreferences.prefs, "sendPositionServiceAllowedToRunBeforeKillingAppPref");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        // every started activity is stopped: the app went to the background
        if(started == ++stopped) {
            // Example: with two activities started (started=2), stopping one makes stopped=1 and
            // nothing happens. Stopping the other makes stopped=2, equal to started, so the alarm
            // is scheduled.
            AlarmScheduler.scheduleShutOffAlarm();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

}
