/*
 * Menu version of the recipient list screen. It inflates its own layout, wires the header action
 * to HeaderMenuClickListener, and listens on the app event bus while resumed. When a
 * ConversationSignal arrives, it posts a ConversationClosedEvent.
 */
package app.syledor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.syledor.SyledorUserListFragment;
import com.application.hunting.ui.MenuFormHeaderFragment;

import app.hunt.common.events.syledor.ConversationClosedEvent;
import app.payload.conversation.ConversationSignal;

public class SyledorUserMenuFragment extends SyledorUserListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_syledor_user_list, container, false);
    }

    /**
     * A created conversation closes the recipients and the form under them.
     */
    public void onEventMainThread(ConversationSignal event) {
        EasyhuntApp.eventBus.post(new ConversationClosedEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the register in onResume, so a paused screen receives no ConversationSignal.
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
            // Set only when the layout holds a header fragment; otherwise no action listener is
            // installed.
            formHeaderFragment.actionClickListener = new HeaderMenuClickListener(this);
        }
    }
}
