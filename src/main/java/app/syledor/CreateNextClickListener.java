/*
 * Action-button handler for the conversation form, run only after validateInput passes. A form
 * without a preset user id moves on to choosing recipients, and one with a user id sends at once.
 */
package app.syledor;

import android.net.Uri;
import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.syledor.SyledorUserListPresenter;
import com.application.hunting.ui.MenuFormHeaderFragment;

import app.payload.message.FragmentHolder;

import java.util.List;

public class CreateNextClickListener implements MenuFormHeaderFragment.OnActionClickListener {

    public final SyledorCreateMenuFragment screen;

    public CreateNextClickListener(SyledorCreateMenuFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.validateInput()) {
            // A user id of 0 means no recipient is chosen yet. The subject, message and attachment
            // URIs go into a new SyledorUserListPresenter, and the recipient screen is opened by
            // posting it inside a FragmentHolder.
            if (screen.getUserId() == 0) {
                String subject = screen.subjectEditText.getText().toString();
                String message = screen.messageEditText.getText().toString();
                List<Uri> attachments = screen.attachmentAdapter.attachmentUris;

                SyledorUserMenuFragment fragment = new SyledorUserMenuFragment();
                fragment.presenter = new SyledorUserListPresenter(subject, message, attachments);
                EasyhuntApp.eventBus.post(new FragmentHolder(fragment));
            } else {
                screen.sendConversation();
            }
        }
    }
}
