/*
 * Base for screens that load their data once, the first time their view exists while visible to
 * the user, and then pause and resume it as the screen stops, starts or changes visibility. The
 * hasLoaded and isActive flags keep each pause paired with a resume. Subclasses implement loadData
 * and may override the empty pause and resume hooks.
 */
package app.hunting.map;

import android.os.Bundle;
import android.view.View;

public abstract class TimedDataFragment extends BaseFragment {
    public boolean hasLoaded = false;
    public boolean isActive = false;

    public void pauseData() {
    }

    public void resumeData() {
    }

    @Override
    public void onStart() {
        super.onStart();

        if (hasLoaded && !isActive) {
            resumeData();

            isActive = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (hasLoaded && isActive) {
            pauseData();

            isActive = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadDataIfReady();
    }

    /**
     * Loads the data once, when the view exists and is visible to the user.
     */
    public final void loadDataIfReady() {
        if (getView() != null && getUserVisibleHint() && !hasLoaded) {
            loadData();

            hasLoaded = true;
            // Left false so the next onStart or visible hint calls resumeData; for example, a view
            // created while visible loads here and onStart then resumes it.
            isActive = false;
        }
    }

    public abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);

        // The load check runs first, so a screen made visible for the first time is loaded and
        // then resumed in this same call.
        loadDataIfReady();

        if (getUserVisibleHint()) {
            if (hasLoaded && !isActive) {
                resumeData();

                isActive = true;
            }
        } else {
            if (hasLoaded && isActive) {
                pauseData();

                isActive = false;
            }
        }
    }
}
