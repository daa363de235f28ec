package app.hunting.map;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.screen.FragmentTracker;

/**
 * Translates each fragment's view tree (and a dialog fragment's dialog) once it has started, so
 * fragments added after their activity started show translated texts too.
 */
public class LayoutFragmentBase extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        FragmentTracker.getInstance().track(f);
    }
}
