/*
 * Translates a fragment's view and, for dialog fragments, its dialog window too, when translation
 * is active. getInstance gives one shared, lazily created instance.
 */
package app.analytics.screen;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;

import app.translation.ui.TranslationManager;

public class FragmentTracker extends TrackerBase<Fragment> {

    public static FragmentTracker INSTANCE;

    public static synchronized FragmentTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FragmentTracker();
        }
        return INSTANCE;
    }

    @Override
    public void track(Fragment fragment) {
        TranslationManager tracker = TranslationManager.getInstance();
        if (tracker.isActive() && fragment != null) {
            // Fragments are checked against the same exclusion set that the activity tracker uses.
            if (!TranslationManager.excludedActivityClasses.contains(fragment.getClass())) {
                // A dialog fragment's dialog is translated separately from its view tree. The view
                // tree is translated for every fragment, and getView() is passed on even when it
                // is null.
                if (fragment instanceof DialogFragment) {
                    tracker.translateDialog(((DialogFragment) fragment).getDialog());
                }
                tracker.translateViewTree(fragment.getView());
            }
        }
    }
}
