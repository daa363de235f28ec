/*
 * Contract a presenter uses to pass a list of EHSyledorConversation objects to the screen that
 * shows them.
 */
package app.conversation.callback;

import com.application.hunting.dao.EHSyledorConversation;

import app.mvp.MvpView;

import java.util.List;

/**
 * View interface for conversation list
 */

public interface ConversationListView extends MvpView {
    void showConversations(List<EHSyledorConversation> conversationList);
}
