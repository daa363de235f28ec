/*
 * Tracks whether the soft keyboard is open by comparing the root view's height with the window's
 * visible frame on every global layout of the content view. The constructor records the starting
 * state and registers itself; after that, listeners added to the list are told only when the state
 * flips, shown or hidden, and null entries are skipped.
 */
package app.image.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Определитель состояния клавиатуры
 */

public final class KeyboardDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    public static final int DEFAULT_DP_THRESHOLD = 48 + 100;

    public static final int keyboardThresholdPx = (int)ShareUtils.dpToPx(DEFAULT_DP_THRESHOLD);

    public final List<KeyboardListener> listeners;

    public final View contentView;
    public boolean keyboardOpen;

    /**
     * Следим за появлением/исчезанием клавиатуры на экране.
     */
    public KeyboardDetector(final Activity activity) {
        this.listeners = new LinkedList<KeyboardListener>();
        this.contentView = activity.findViewById(android.R.id.content);

        // Проверяем состояние сразу при старте
        this.keyboardOpen = (getKeyboardHeightDiff() >= keyboardThresholdPx);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Определяет разницу высоты содержимого
     */
    public int getKeyboardHeightDiff() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();
        // Example: root height 2000 px and visible frame from 0 to 1200 give 800, which counts as
        // open if it reaches the threshold in pixels.
        return screenHeight - (r.bottom - r.top);
    }

    @Override
    public void onGlobalLayout() {
        final boolean open = getKeyboardHeightDiff() >= keyboardThresholdPx;

        if (!keyboardOpen && open) {
            keyboardOpen = true;
            for (KeyboardListener listener : listeners) {
                if (listener != null) {
                    listener.onKeyboardShown();
                }
            }

        } else if (keyboardOpen && !open) {
            keyboardOpen = false;
            for (KeyboardListener listener : listeners) {
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
