/*
 * Reacts to actions on items in the conversation info screen. A menu tap finds the item by id
 * among the presenter's conversationItems and shows its menu. onParticipantAdded asks for delete
 * confirmation with request code 1 and the (itemId, conversationId) pair as payload.
 * onParticipantRemoved builds an image URL and opens it as an attachment.
 */
package app.syledor;

import app.translation.ui.TranslationManager;

import android.view.View;

import androidx.core.util.Pair;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHSyledorConversationItem;
import com.application.hunting.syledor.SyledorInfoFragment;
import com.application.hunting.syledor.SyledorInfoPresenter;

import app.conversation.callback.ConversationActionListener;
import app.conversation.callback.ConversationItemView;

public class InfoItemActionListener implements ConversationActionListener {

    public final SyledorInfoFragment fragment;

    public InfoItemActionListener(SyledorInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMenuClicked(View v, Long itemId) {
        SyledorInfoPresenter presenter = fragment.presenter;

        // Nothing happens without an attached view. The first item with a matching id wins, and no
        // match does nothing.
        if (presenter.isViewAttached()) {
            for (EHSyledorConversationItem item : presenter.conversationItems) {
                // Long.equals compares the ids by value, not by reference.
                if (item.getId().equals(itemId)) {
                    presenter.view.showItemMenu(v, item);
                    break;
                }
            }
        }
    }

    @Override
    public void onParticipantAdded(Long itemId, String conversationId) {
        Pair<Long, String> pair = new Pair<>(itemId, conversationId);

        SyledorInfoFragment.showConfirmDialogFor(fragment,
                TranslationManager.getInstance().getTranslatedString(R.string.delete),
                TranslationManager.getInstance().getTranslatedString(R.string.delete_easyhunt_attachment),
                1,
                pair);
    }

    @Override
    public void onParticipantRemoved(Long itemId, String conversationId) {
        SyledorInfoPresenter presenter = fragment.presenter;
        // The URL is the images server base, then /conversation/, the item id and the conversation
        // id; base B, item 7 and id c give B/conversation/7/c. presenter.view must be a
        // ConversationItemView, or the cast throws ClassCastException.
        String imageUrl = String.format("%s/conversation/%s/%s",
                EasyhuntApp.context.getString(R.string.images_server_url), itemId, conversationId);
        ((ConversationItemView) presenter.view).openAttachment(imageUrl);
    }
}
