/*
 * Base for dialogs that let a map object be moved or removed. Subclasses supply the location and
 * the move, remove and fragment-setup actions, which the two click listeners call. On start it
 * closes any open move fragment, and on dismiss it tells the optional DismissListener.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.location.Location;

import com.application.hunting.activities.MoveMapObjectFragment;
import com.application.hunting.utils.ui.DialogUtils;

public abstract class MoveMapObjectDialog extends BaseStandFragment implements MoveMapObjectFragment.PositionCallback {

    /**
     * Optional; stays null unless a caller sets it, and it is called after each dismissal.
     */
    public DismissListener listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Closes any MoveMapObjectFragment left open by the manager, so it cannot stay on screen
        // alongside this dialog.
        DialogUtils.dismissFragment(getActivity().getSupportFragmentManager(), MoveMapObjectFragment.TAG);
    }

    public abstract void moveObject();

    public abstract void removeObject();

    public abstract Location getLocation();

    public abstract void showMoveFragment(MoveMapObjectFragment moveObjectFragment);
}
