/*
 * Dialog callback that reacts only to the positive button by posting a PositiveAnswerEvent on the
 * app-wide event bus, so subscribers elsewhere can act on the confirmation.
 */
package app.feed.profile;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dialogs.SimpleDialog;

import app.event.bus.PositiveAnswerEvent;

public class FeedMarkerDialogCallback extends SimpleDialog.DialogCallbacksAdapter {

    public FeedMarkerDialogCallback(FragmentHost fragmentHost) {

    }

    @Override
    public void onPositiveAnswer(androidx.appcompat.app.AlertDialog d) {
        EasyhuntApp.eventBus.post(new PositiveAnswerEvent());
    }
}
