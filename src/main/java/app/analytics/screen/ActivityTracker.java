/*
 * Translates the whole window of an activity when translation is active. It is the Activity form
 * of the shared tracker, whose dispatch step decides whether track runs. getInstance hands out one
 * lazily created instance.
 */
package app.analytics.screen;

import android.app.Activity;

import app.translation.ui.TranslationManager;

public class ActivityTracker extends TrackerBase<Activity> {

    public static ActivityTracker INSTANCE;

    /**
     * Synchronized so that two threads cannot both see null and each build a separate instance.
     */
    public static synchronized ActivityTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ActivityTracker();
        }
        return INSTANCE;
    }

    @Override
    public void track(Activity activity) {
        TranslationManager tracker = TranslationManager.getInstance();
        if (tracker.isActive() && activity != null) {
            // Activities whose runtime class object is in the manager's exclusion set are skipped.
            // The match uses contains on getClass(), so a subclass of an excluded class is not
            // matched by the same entry.
            if (!TranslationManager.excludedActivityClasses.contains(activity.getClass())) {
                // the root of the decor view covers the whole window of the activity
                tracker.translateViewTree(activity.getWindow().getDecorView().getRootView());
            }
        }
    }
}
