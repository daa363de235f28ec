/*
 * Loads Syledor conversations from the API and shows them newest first in a ConversationListView.
 * Each load replaces conversationsCallback and marks the previous callback cancelled, so only the
 * latest request is meant to reach the view. Event-bus messages, received after onStart registers
 * the bus, trigger a fresh first-page load. A UserIdHolder updates one loaded conversation's read
 * flag in place. onStop and detachView unregister the bus, and onStop also cancels the pending
 * load.
 */
package com.application.hunting.syledor;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.network.error.EHAPIError;

import app.mvp.BasePresenter;
import app.conversation.callback.ConversationListView;
import app.payload.conversation.ConversationIdPayload;
import app.payload.conversation.ConversationSignal;
import app.payload.conversation.ConversationTrigger;
import app.payload.conversation.UserIdHolder;
import app.notification.fcm.UnreadCounters;
import api.callback.ApiRequests;
import api.callback.ApiRequests.EmptyListener;
import api.callback.ConversationListCallback;

import java.util.Collections;
import java.util.List;

public class SyledorListPresenter extends LcaPresenterBase<ConversationListView> implements BasePresenter<ConversationListView> {

    /**
     * Listener of the newest load; its cancelled flag is set when a newer load or onStop
     * supersedes it.
     */
    public EmptyListener<List<EHSyledorConversation>> conversationsCallback;
    public List<EHSyledorConversation> conversations;
    /**
     * Passed as the limit of each fetch; it is static, so a change affects every presenter.
     */
    public static Integer pageSize = 10;

    @Override
    public void onStart() {
        registerEventBus();
    }

    @Override
    public void resume() {
        loadConversations(0L);
    }

    public final void cancelRequest() {
        if (conversationsCallback != null)
            conversationsCallback.cancelled = true;
    }

    public final void loadConversations(long lastLoadedConversationId) {
        cancelRequest();
        conversationsCallback = new EmptyListener<List<EHSyledorConversation>>() {
            @Override
            public void onError(EHAPIError ehapiError) {
                cancelPresenterRequest(SyledorListPresenter.this);
                SyledorListPresenter.this.onError(ehapiError);
            }

            @Override
            public void onSuccess(List<EHSyledorConversation> conversationList) {
                conversations = conversationList;
                // Sorts the received list in place, so the API must return a mutable list;
                // compareByUpdated handles null update times.
                Collections.sort(conversations, SyledorListPresenter::compareByUpdated);
                // The response can arrive after the view is gone, so the list is stored but shown
                // only while a view is attached.
                if (isViewAttached()) {
                    pause();
                    view.showConversations(conversations);
                }
            }
        };
        onSuccess();
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        long limit = pageSize.intValue();
        EmptyListener<List<EHSyledorConversation>> callback = this.conversationsCallback;
        ConversationListCallback listCallback = new ConversationListCallback(apiRequests, callback, callback, lastLoadedConversationId);
        // A last loaded id of 0 requests the first page
        if (lastLoadedConversationId != 0L) {
            apiRequests.service.fetchSyledorConversations(lastLoadedConversationId, limit, listCallback);
        } else {
            apiRequests.service.fetchSyledorConversations(limit, listCallback);
        }
    }

    public static void cancelPresenterRequest(SyledorListPresenter element) {
        element.cancelRequest();
    }

    /**
     * Orders by update time descending, with null times first. For timestamps t1 < t2,
     * compare(itemAt(t2), itemAt(t1)) returns t1.compareTo(t2) < 0, so the t2 item comes first. A
     * null first argument with a non-null second gives -1.
     */
    public static int compareByUpdated(EHSyledorConversation first, EHSyledorConversation second) {
        if (first.getUpdated() == null)
            return second.getUpdated() == null ? 0 : -1;
        if (second.getUpdated() == null)
            return 1;
        return second.getUpdated().compareTo(first.getUpdated());
    }

    public void onDestroy() {
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        cancelRequest();
    }

    @Override
    public void detachView() {
        pause();
        unregisterEventBus();
        view = null;
    }

    /**
     * Each of these three events discards the loaded list and reloads the first page.
     */
    public void onEventMainThread(ConversationIdPayload conversationIdPayload) {
        loadConversations(0L);
    }

    public void onEventMainThread(ConversationTrigger conversationTrigger) {
        loadConversations(0L);
    }

    public void onEventMainThread(ConversationSignal conversationSignal) {
        loadConversations(0L);
    }

    public void onEventMainThread(UserIdHolder userIdHolder) {
        Long userId = userIdHolder.userId;
        boolean userFound = false;
        // A conversation counts as read when its id is absent from the unread set. If 42 is listed
        // there, the match for 42 is marked unread.
        boolean isConversationRead = !UnreadCounters.getInstance().unreadConversationIds.contains(userId);
        if (conversations != null) for (EHSyledorConversation conversation : conversations) {
            if (conversation.getId().equals(userId)) {
                userFound = true;
                conversation.setIsRead(isConversationRead);
                break;
            }
        }
        // A match is updated and redrawn from memory. With no match, or no list loaded yet, the
        // first page is fetched again.
        if (userFound) {
            if (isViewAttached()) {
                pause();
                view.showConversations(conversations);
            }
        } else {
            loadConversations(0L);
        }
    }
}
