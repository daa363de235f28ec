/*
 * Loads the items of one conversation by id, hands them to the attached ConversationItemView, and
 * then clears that conversation from the unread counters and its notifications. It also holds one
 * listener per request kind; the fragment builds those requests and stores the listeners here,
 * marking any earlier one cancelled. resume registers on the event bus and refetches once loaded
 * if the conversation is unread, onStop unregisters and cancels the fetch, and a counter event
 * refetches whenever the conversation is unread.
 */
package com.application.hunting.syledor;

import api.callback.ApiRequests;
import api.callback.ConversationItemsCallback;
import app.di.AppComponent;
import app.conversation.callback.ConversationItemView;
import app.mvp.BasePresenter;
import app.notification.fcm.FcmNotifier;
import app.notification.fcm.UnreadCounters;
import app.payload.conversation.ConversationReadEvent;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHSyledorConversationItem;
import com.application.hunting.firebase.messaging.CloudMessageData;
import com.application.hunting.network.error.EHAPIError;

import java.util.List;

import retrofit.client.Response;

public class SyledorInfoPresenter extends LcaPresenterBase<ConversationItemView> implements BasePresenter<ConversationItemView> {

    /**
     * Set after the first successful fetch. Until then resume never refetches.
     */
    public boolean loaded = false;
    /**
     * While null, fetchConversationItems does nothing, so the fragment must set it before
     * fetching.
     */
    public Long conversationId;
    public ApiRequests.EmptyListener<List<EHSyledorConversationItem>> fetchItemsCallback;

    public ApiRequests.EmptyListener<Response> deleteConversationCallback;
    public ApiRequests.EmptyListener<EHSyledorConversationItem> postReplyCallback;

    public ApiRequests.EmptyListener<Response> deleteItemCallback;
    public ApiRequests.EmptyListener<Response> deleteAttachmentCallback;

    public ApiRequests.EmptyListener<EHSyledorConversationItem> updateItemCallback;

    /**
     * Holds the latest fetched list; refreshView hands it to the view's appendItems.
     */
    public List<EHSyledorConversationItem> conversationItems;

    /**
     * Pushes the stored list to the view and then resets the reply form, but only while a view is
     * attached.
     */
    public static void refreshView(SyledorInfoPresenter syledorInfoPresenter) {
        if (syledorInfoPresenter.isViewAttached()) {
            syledorInfoPresenter.view.appendItems(syledorInfoPresenter.conversationItems);
            syledorInfoPresenter.view.resetReplyForm();
        }
    }

    @Override
    public void pause() {
        unregisterEventBus();
    }

    @Override
    public void detachView() {
        hideLoadingIfAttached();
        // After this, isViewAttached guards skip view calls, so late results are stored but not
        // shown.
        this.view = null;
    }

    @Override
    public void onStart() {
        fetchConversationItems();
    }

    @Override
    public void resume() {
        registerEventBus();
        if (this.loaded) {
            UnreadCounters instance = UnreadCounters.getInstance();
            Long id = this.conversationId;
            if (instance.unreadConversationIds.contains(id)) {
                fetchConversationItems();
            }
        }
    }

    /**
     * Only flags the current listener; the field keeps its reference until a new fetch replaces
     * it.
     */
    public final void cancelItemsFetch() {
        ApiRequests.EmptyListener<List<EHSyledorConversationItem>> baseCallback = this.fetchItemsCallback;
        if (baseCallback != null) {
            baseCallback.cancelled = true;
        }
    }

    public final void fetchConversationItems() {
        if (this.conversationId != null) {
            // A new fetch first marks the earlier one cancelled, so back-to-back calls from
            // onViewCreated, onStart or events leave one live listener.
            cancelItemsFetch();
            this.fetchItemsCallback = new ApiRequests.EmptyListener<List<EHSyledorConversationItem>>() {
                @Override
                public void onSuccess(final List<EHSyledorConversationItem> list) {
                    // Set on the first success; from then on resume may refetch for unread
                    // conversations.
                    SyledorInfoPresenter.this.loaded = true;
                    SyledorInfoPresenter.this.hideLoadingIfAttached();
                    SyledorInfoPresenter.this.conversationItems = list;
                    if (SyledorInfoPresenter.this.isViewAttached()) {
                        SyledorInfoPresenter.this.view.showItems(list);
                    }
                    SyledorInfoPresenter syledorInfoPresenter = SyledorInfoPresenter.this;
                    UnreadCounters counters = UnreadCounters.getInstance();
                    Long id = syledorInfoPresenter.conversationId;
                    // The conversation has been read, so it no longer counts as unread
                    synchronized (counters) {
                        if (counters.unreadConversationIds.contains(id)) {
                            counters.unreadConversationIds.remove(id);
                            counters.save();
                            ((AppComponent) AppUtils.getInstance()).eventBus().post(new ConversationReadEvent(id));
                        }
                    }
                    Long id2 = syledorInfoPresenter.conversationId;
                    // Also clears any shown Syledor notifications for this conversation.
                    FcmNotifier.cancelMatchingNotifications(CloudMessageData.Category.SYLEDOR, null, id2);
                }

                @Override
                public void onError(EHAPIError eHAPIError) {
                    // On failure the listener marks itself cancelled before the error goes to the
                    // base presenter's onError.
                    SyledorInfoPresenter.this.cancelItemsFetch();
                    SyledorInfoPresenter.this.onError(eHAPIError);
                }
            };
            onSuccess();
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            Long id = this.conversationId;
            ApiRequests.EmptyListener<List<EHSyledorConversationItem>> listener = this.fetchItemsCallback;
            // The id is passed both as the request argument and to the callback wrapper.
            apiRequests.api.fetchSyledorConversationItems(id, new ConversationItemsCallback(apiRequests, listener, listener, id));
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in resume and drops any fetch still in flight.
        unregisterEventBus();
        cancelItemsFetch();
    }

    /**
     * EventBus delivers this on the main thread; a counter change refetches only when this
     * conversation is in the unread set.
     */
    public void onEventMainThread(UnreadCounters.CounterEvent counterEvent) {
        UnreadCounters instance = UnreadCounters.getInstance();
        Long id = this.conversationId;
        if (instance.unreadConversationIds.contains(id)) {
            fetchConversationItems();
        }
    }

}
