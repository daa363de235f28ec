/*
 * Runs an action once, on the first global layout of a view's tree.
 */
package app.image.util;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutOnce implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Runnable action;
    public final View view;

    public GlobalLayoutOnce(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener before running the action stops a layout triggered by the action
        // from running it again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.action.run();
    }

}
