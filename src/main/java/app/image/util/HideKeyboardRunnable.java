/*
 * Runnable that hides the soft keyboard for the window holding the given view.
 */
package app.image.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardRunnable implements Runnable {
    public final View view;

    public HideKeyboardRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to that view's window. HIDE_NOT_ALWAYS leaves a
        // keyboard in place if the user opened it explicitly.
        imm.hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
