/*
 * Menu version of the create-conversation screen. It inflates its own layout, labels the header
 * action next or send depending on whether a user id is preset, and installs
 * CreateNextClickListener. While resumed it listens on the app event bus for ConversationSignal,
 * and posts a MessageFlag when the conversation was addressed to a preset user.
 */
package app.syledor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.syledor.SyledorCreateFragment;
import com.application.hunting.ui.MenuFormHeaderFragment;

import app.payload.conversation.ConversationSignal;
import app.payload.message.MessageFlag;

public class SyledorCreateMenuFragment extends SyledorCreateFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_syledor_create, container, false);
    }

    public void onEventMainThread(ConversationSignal event) {
        // Only conversations sent straight to a preset, non-zero user id post the MessageFlag.
        if (getUserId() != 0) {
            EasyhuntApp.eventBus.post(new MessageFlag());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with eventBus.register in onResume, so the two calls bracket the resumed period.
        EasyhuntApp.eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EasyhuntApp.eventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MenuFormHeaderFragment formHeaderFragment = (MenuFormHeaderFragment)
                getChildFragmentManager().findFragmentById(R.id.form_header_fragment);

        if (formHeaderFragment != null) {
            // A user id of 0 means recipients are chosen on the next screen, so the button reads
            // next; otherwise it sends at once.
            int nextTextId = getUserId() == 0 ? R.string.next : R.string.send_button;
            String nextText = textFormatter.getString(nextTextId);

            if (formHeaderFragment.getArguments() != null) {
                // The argument is updated for later reads, and the button gets the text now if it
                // has already been created.
                formHeaderFragment.getArguments().putString("ACTION_TEXT_ARG", nextText);

                if (formHeaderFragment.actionButton != null) {
                    formHeaderFragment.actionButton.setText(nextText);
                }
            }

            // Replaces any listener the header had, so the action goes through validateInput in
            // CreateNextClickListener.
            formHeaderFragment.actionClickListener = new CreateNextClickListener(this);
        }
    }
}
