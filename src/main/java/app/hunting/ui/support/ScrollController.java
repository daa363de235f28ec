/*
 * Keeps the focused field of a ScrollView or NestedScrollView visible while the soft keyboard is
 * open. It pairs a KeyboardDetector with a ScrollPaddingListener that reads and writes this
 * object's public fields, mainly container, monitor and savedPaddingBottom. Callers use register
 * to start listening and unregister to stop, and call release last, because release nulls the
 * detector, listener and activity that the other two methods use.
 */
package app.hunting.ui.support;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import app.image.util.KeyboardDetector;
import app.image.util.ShareUtils;

public class ScrollController {
    public ViewGroup container;
    public Activity activity;

    public KeyboardDetector monitor;
    public KeyboardDetector.KeyboardListener listener;
    /**
     * -1 means no original padding has been saved yet; the listener records the child's padding on
     * the first keyboard show.
     */
    public int savedPaddingBottom = -1;

    public ScrollController(Activity activity, ScrollView container) {
        this.container = container;
        this.activity = activity;
        monitor = new KeyboardDetector(activity);
        this.listener = new ScrollPaddingListener(this);
    }

    public ScrollController(Activity activity, NestedScrollView container) {
        this.container = container;
        this.activity = activity;
        monitor = new KeyboardDetector(activity);
        this.listener = new ScrollPaddingListener(this);
    }

    public void scrollToBottom() {
        Integer offset = ShareUtils.getFocusedOffset(container);
        if (offset != null) {
            // The two classes each have smoothScrollTo but no shared type declares it, so each
            // needs its own cast.
            if (container instanceof ScrollView) {
                ScrollView scroll = (ScrollView) container;
                scroll.smoothScrollTo(0, offset);
            } else if (container instanceof NestedScrollView) {
                NestedScrollView scroll = (NestedScrollView) container;
                scroll.smoothScrollTo(0, offset);
            }
        }
    }

    public final void release() {
        listener = null;
        monitor = null;
        activity = null;
    }

    public final void unregister() {
        monitor.listeners.remove(listener);
        // Once removed, the listener will not receive the hide event, so its padding restore is
        // called directly.
        if (monitor.keyboardOpen) {
            ShareUtils.hideKeyboardDelayed(activity);
            listener.onKeyboardHidden();
        }
    }

    public final void register() {
        // Removing first means repeated register calls never add the same listener twice.
        monitor.listeners.remove(listener);
        monitor.listeners.add(listener);
    }
}
