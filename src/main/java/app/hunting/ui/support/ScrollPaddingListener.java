/*
 * Reacts to keyboard events for a ScrollController: on show it enlarges the bottom padding of the
 * scroll view's first child so content can scroll above the keyboard, then scrolls to the focused
 * field; on hide it restores the original padding.
 */
package app.hunting.ui.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import app.image.util.KeyboardDetector;

/**
 * only for scrollviews
 */
public class ScrollPaddingListener implements KeyboardDetector.KeyboardListener {
    public final ScrollController controller;

    public ScrollPaddingListener(ScrollController controller) {
        this.controller = controller;
    }

    @Override
    public void onKeyboardShown() {
        int height = controller.monitor.getKeyboardHeightDiff();

        if (controller.container instanceof ScrollView || controller.container instanceof NestedScrollView) {
            View v = controller.container.getChildAt(0);
            if (v != null) {
                // The padding is saved only once, so a second show does not overwrite the original
                // value with padding that is already enlarged.
                if (controller.savedPaddingBottom < 0) {
                    controller.savedPaddingBottom = v.getPaddingBottom();
                }

                ViewGroup container = controller.container;
                int screenHeight = container.getContext().getResources().getDisplayMetrics().heightPixels;
                int containerHeight = container.getHeight();
                int[] location = new int[2];
                container.getLocationOnScreen(location);
                // keyboard height minus the screen space already left below the container
                int paddingBottom = height - (screenHeight - (location[1] + containerHeight));
                // Example: a 2000 px screen with the container's top at 200 and a height of 1500
                // leaves 300 px below it; an 800 px keyboard then gives 800 - 300 = 500 px of
                // padding.
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                        paddingBottom);
            }
            // Posting runs the scroll later on the UI thread, after the padding change has been
            // applied.
            controller.container.post(() -> controller.scrollToBottom());
        }
    }

    @Override
    public void onKeyboardHidden() {
        int height = controller.monitor.getKeyboardHeightDiff();

        if (controller.container instanceof ScrollView || controller.container instanceof NestedScrollView) {
            View v = controller.container.getChildAt(0);
            if (v != null) {
                // This is skipped if no show ever saved padding. savedPaddingBottom is not reset,
                // so the same original value is reused on later shows and hides.
                if (controller.savedPaddingBottom >= 0) {
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                            controller.savedPaddingBottom);
                }
            }
        }
    }
}
