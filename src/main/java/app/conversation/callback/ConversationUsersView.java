/*
 * MVP view contract a presenter uses to hand a conversation's user responses to the screen.
 */
package app.conversation.callback;

import com.application.hunting.dao.EHSyledorConversation;

import app.mvp.MvpView;

import java.util.List;

public interface ConversationUsersView extends MvpView {
    void showUsers(List<EHSyledorConversation.UserResponse> users);
}
