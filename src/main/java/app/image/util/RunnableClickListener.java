/*
 * Adapts a Runnable to a click listener. A null action makes every click a no-op.
 */
package app.image.util;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {

    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if(action != null) {
            action.run();
        }
    }

}
