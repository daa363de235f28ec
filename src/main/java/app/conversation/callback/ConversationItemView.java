/*
 * MVP view contract a presenter uses to render the items of one conversation and to drive its item
 * menu, its attachments and its reply form.
 */
package app.conversation.callback;

import android.view.View;

import com.application.hunting.dao.EHSyledorConversationItem;

import app.mvp.MvpView;

import java.util.List;

public interface ConversationItemView extends MvpView {

    void resetReplyForm();

    void showItems(List<EHSyledorConversationItem> itemList);

    void appendItems(List<EHSyledorConversationItem> itemList);

    void showItemMenu(View anchor, EHSyledorConversationItem item);

    void openAttachment(String s);

    void showEmptyState();

}
