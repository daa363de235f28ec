/*
 * Feed presenter that keeps the loaded entries in memory and passes them to its FeedScreen view as
 * FeedState snapshots. Pages arrive through RefreshFeedCallback, which replaces the list, and
 * OlderFeedCallback, which appends to it. The abstract fetchLatestFeed and fetchFeedBefore decide
 * where these pages come from. Comment, delete and calendar requests go through api.service, and
 * their results either refetch a single entry or post event-bus messages. The onEventMainThread
 * handlers edit the list and redraw it. Handlers run only between resume and pause, and onStop
 * marks every pending listener as cancelled.
 */
package com.application.hunting.feed;

import android.text.TextUtils;

import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.Login$Response;
import com.application.hunting.network.model.feed.FeedEntry;
import com.application.hunting.network.model.feed.NewMember$UserRole;

import app.core.AppPreferences;
import api.callback.ErrorForwardingCallback;
import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import api.callback.ResponseCallback;
import api.callback.GroupCallback;
import app.feed2.FeedPost;
import app.feed2.TextItem;
import app.payload.calendar.CalendarEventPayload;
import app.payload.calendar.IdPairPayload;
import app.payload.calendar.IdPayload;
import app.errors.ApiErrorHolder;
import app.errors.RetrofitErrorHolder;
import app.feed.FeedCountHolder;
import app.feed.FeedEntryCarrier;
import app.feed.FeedEntryFlagged;
import app.feed.FeedEntrySlot;
import app.feed.FeedGroupCarrier;
import app.feed.FeedRefId;
import app.hunting.core.events.feed.FeedReloadEvent;
import app.feed.FeedTimeTag;
import app.map.model.SessionId;
import app.feed.ui.EntryUpdateReportingCallback;
import app.feed.ui.EntryChangeCallback;
import app.feed.ui.EntryUpdateCallback;
import app.feed.ui.FeedPresenterBaseCallback;
import app.feed.ui.FeedScreen;
import app.feed.ui.FeedState;
import app.feed.ui.FeedView;
import app.notification.fcm.UnreadCounters;
import app.image.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public abstract class FeedPresenterBase extends LcaPresenterBase<FeedScreen> implements FeedView
{
    /**
     * Changed only through setStream while a view is attached.
     */
    public FeedStream feedStream = FeedStream.POSTS;
    
    public boolean loading = false;
    
    /**
     * Each of these three fields holds the latest listener of its request kind, so the next
     * request of that kind, or onStop, can set its cancelled flag.
     */
    public ApiRequests.EmptyListener<List<FeedEntry>> refreshCallback;
    
    public ApiRequests.EmptyListener<List<FeedEntry>> olderCallback;
    
    public ApiRequests.EmptyListener<EHCalendarEvent> calendarCallback;
    
    /**
     * Shared by both page callbacks and the event handlers. Entries appear in page order, with
     * older pages appended at the end.
     */
    public final List<FeedEntry> entries = new ArrayList<>();
    
    /**
     * True when the last page received was non-empty. loadMore does nothing while it is false.
     */
    public boolean hasMoreEntries = false;
    
    @Override
    public FeedStream getStream()
    {
        return feedStream;
    }
    
    /**
     * With no view attached, the call is ignored and the stream stays unchanged.
     */
    @Override
    public void setStream(FeedStream stream)
    {
        if (isViewAttached())
        {
            this.feedStream = stream;
            view.selectStream(stream);
        }
    }
    
    /**
     * Compared against creator ids in refreshEntry. Subclasses can override this value.
     */
    public long getOwnerId()
    {
        return -2L;
    }
    
    public abstract void fetchLatestFeed(ApiRequests.Listener<List<FeedEntry>> listener);
    
    public abstract void fetchFeedBefore(long pos, ApiRequests.Listener<List<FeedEntry>> listener);
    
    /**
     * Sends a delete-comment request. On success, it refetches the whole entry into an
     * EntryChangeCallback built from this listener. On failure, it shows the delete-comment error.
     */
    @Override
    public void updateLikes(long feedId, long commentId)
    {
        ApiRequests.Listener listener = new EntryChangeAction<Response>()
        {
            @Override
            public void onSuccess(Response result)
            {
                api.fetchFeedEntry(feedId, new EntryChangeCallback(this));
            }
            
            @Override
            public void onError(EHAPIError error)
            {
                onErrorCode(R.string.feed_delete_comment_failed_message);
            }
    
            @Override
            public boolean isCancelled()
            {
                return CallbackUtils.isCancelled(this);
            }
        };
    
        api.service.deleteCommentWithId(commentId, new ResponseCallback(api, listener));
    }

    /**
     * Sends a delete-feed request and, on success, posts a FeedCountHolder with the feed id, which
     * the handler below and image presenters use to drop that entry.
     */
    @Override
    public void selectEntry(long feedId)
    {
        ApiRequests.Listener listener = new ApiRequests.Listener<Response>() {
            @Override
            public void onSuccess(Response result)
            {
                eventBus.post(new FeedCountHolder(feedId));
            }

            @Override
            public void onError(EHAPIError error)
            {
                onErrorCode(R.string.feed_delete_feed_failed_message);
            }
    
            @Override
            public boolean isCancelled()
            {
                return CallbackUtils.isCancelled(this);
            }
        };
    
        api.service.deleteFeedWithId(feedId, new ResponseCallback(api, listener));
    }

    /**
     * Returns false when the team is unknown and true only when the user holds the team-admin role
     * in the entry's team.
     */
    @Override
    public boolean isLiked(FeedEntry post)
    {
        Login$Response.Team team = ShareUtils.getTeamById(post.teamId);
        return team != null && team.hasRole(
            NewMember$UserRole.ROLE_TEAMADMIN);
    }

    /**
     * Adds a comment to the feed entry.
     *
     * @param feedId the id of the feed entry.
     * @param comment the comment in text form.
     */
    @Override
    public void showMessage(long feedId, String comment) {
        onSuccess(); // show loading
        ApiRequests.Listener listener = new EntryUpdateReportingAction<FeedPost>() {
            @Override
            public void onSuccess(FeedPost result)
            {
                if (isViewAttached()) {
                    // The view is told first. The refreshed entry arrives later through
                    // EntryUpdateReportingCallback.
                    view.removeFooterItem(feedId); // notify view
                }
                api.fetchFeedEntry(feedId, new EntryUpdateReportingCallback(this));
            }

            @Override
            public void onError(EHAPIError error)
            {
                onErrorCode(R.string.feed_add_comment_failed_message);
            }
    
            @Override
            public boolean isCancelled()
            {
                return CallbackUtils.isCancelled(this);
            }
        };
        // The draft carries the text and the target entry id. ErrorForwardingCallback delivers the
        // result to the listener above.
        FeedPost.FeedPostDraft request = new FeedPost.FeedPostDraft();
        request.text = comment;
        request.feedId = feedId;
        api.service.postComment(request, new ErrorForwardingCallback(api, listener));
    }
    
    /**
     * On success, closes the edit dialog if a view is attached and refetches the entry into an
     * EntryUpdateCallback. On failure, shows the update-comment error.
     */
    @Override
    public void updateComment(long feedId, long commentId, String text) {
        onSuccess(); // show loading
        ApiRequests.Listener listener = new EntryUpdateAction<FeedPost>() {
            @Override
            public void onSuccess(FeedPost result)
            {
                if (isViewAttached()) {
                    view.dismissUpdateCommentDialog();
                }
                api.fetchFeedEntry(feedId, new EntryUpdateCallback(this));
            }

            @Override
            public void onError(EHAPIError error)
            {
                onErrorCode(R.string.feed_update_comment_failed_message);
            }
    
            @Override
            public boolean isCancelled()
            {
                return CallbackUtils.isCancelled(this);
            }
        };
        TextItem request = new TextItem(commentId, text);
        api.service.updateComment(request, new ErrorForwardingCallback(api, listener));
    }
    
    /**
     * Event-bus registration is not done here. It is left to resume, while onStop also
     * unregisters.
     */
    @Override
    public void onStart()
    {
        // Every start reloads the first page with clear set, so the view gets onProfileChanged.
        loadFeed(true);
    }
    
    /**
     * Unregisters from the bus and sets cancelled on every pending request listener, so none is
     * left in an uncancelled state after stop.
     */
    @Override
    public void onStop()
    {
        unregisterEventBus();
        
        if (refreshCallback != null)
        {
            refreshCallback.cancelled = true;
        }
        
        if (olderCallback != null)
        {
            olderCallback.cancelled = true;
        }
        
        if (calendarCallback != null)
        {
            calendarCallback.cancelled = true;
        }
    }
    
    @Override
    public void resume()
    {
        registerEventBus();
    }
    
    /**
     * Removes the entry whose id equals the payload's secondaryId.
     */
    public void onEventMainThread(IdPairPayload event)
    {
        removeEntry(event.secondaryId);
    }
    
    public void onEventMainThread(FeedCountHolder event)
    {
        removeEntry(event.count);
    }
    
    /**
     * Only opens the delete-comment dialog. The request itself is sent later, through updateLikes.
     */
    @Override
    public void updateCounts(long eventId, long creator)
    {
        if (isViewAttached())
        {
            view.showDeleteCommentDialog(eventId, creator);
        }
    }
    
    @Override
    public void openEntry(FeedEntry feedEntry)
    {
        eventBus.post(new FeedEntryCarrier(feedEntry));
    }
    
    public void onEventMainThread(FeedEntryFlagged event)
    {
        replaceEntry(event.feedEntry, event.flagged);
    }
    
    /**
     * Opens the delete-feed dialog for the id. The deletion is performed by selectEntry.
     */
    @Override
    public void scrollToEntry(long entryId)
    {
        if (isViewAttached())
        {
            view.showDeleteFeedDialog(entryId);
        }
    }
    
    /**
     * creator and its id must be non-null, because longValue() is called on the boxed id.
     */
    @Override
    public boolean canEdit(FeedEntry feedEntry)
    {
        return feedEntry.creator.getId().longValue() == AppPreferences.getFeedProfileId();
    }
    
    @Override
    public void deleteEntry(Long eventId)
    {
        eventBus.post(new FeedTimeTag(eventId));
    }
    
    /**
     * Opens the comment edit dialog, and its result comes back through updateComment.
     */
    @Override
    public void reportEntry(long feedId, long commentId, String contact)
    {
        if (isViewAttached())
        {
            view.showUpdateCommentDialog(feedId, commentId, contact);
        }
    }
    
    @Override
    public void pause()
    {
        unregisterEventBus();
    }
    
    /**
     * Reloads the first page without clear, so the view gets onFeedUpdated instead of
     * onProfileChanged.
     */
    @Override
    public void refresh()
    {
        loadFeed(false);
    }
    
    public void onEventMainThread(FeedReloadEvent event)
    {
        loadFeed(false);
    }
    
    /**
     * Returns false for a null entry, a null groupId, or a groupId of zero or less.
     */
    @Override
    public boolean isGroupEntry(FeedEntry feedEntry)
    {
        return feedEntry != null && feedEntry.groupId != null && feedEntry.groupId > 0;
    }
    
    /**
     * Entry headers stay rows of the list; a presenter that returns true gets them as sticky
     * headers instead.
     */
    @Override
    public boolean hideEntryHeaders()
    {
        return false;
    }
    
    /**
     * Turns the view's loading-more indicator off. The request methods call it just before
     * sending.
     */
    @Override
    public void onSuccess()
    {
        if (isViewAttached())
        {
            view.setLoadingMore(false);
        }
    }
    
    /**
     * Removes at most one entry, the first with a matching id, and then redraws the view.
     */
    public void removeEntry(long eventId)
    {
        for (FeedEntry feedEntry : entries)
        {
            if (feedEntry.id == eventId)
            {
                entries.remove(feedEntry);
                // Breaking right after the removal matters. Continuing the for-each after a
                // structural change would throw ConcurrentModificationException.
                break;
            }
        }
        
        // Redraws even when no id matched.
        updateView(false);
    }
    
    @Override
    public boolean isLoading()
    {
        return loading;
    }
    
    /**
     * A new call cancels the previous calendar request. On success, the fetched event is posted
     * together with teamId, and loading is hidden whether the request succeeds or fails.
     */
    @Override
    public void moveEntry(final Long eventId, final Long teamId)
    {
        if (calendarCallback != null)
        {
            calendarCallback.cancelled = true;
        }
        
        calendarCallback = new ApiRequests.EmptyListener<EHCalendarEvent>()
        {
            @Override
            public void onSuccess(EHCalendarEvent calendarEvent)
            {
                hideLoadingIfAttached();
                eventBus.post(new CalendarEventPayload(calendarEvent, teamId));
            }
            
            @Override
            public void onError(EHAPIError apiError)
            {
                hideLoadingIfAttached();
            }
        };
        
        onSuccess(); // show loading
        api.service.fetchCalendarEventById(eventId, api.createCallback(calendarCallback));
    }
    
    /**
     * Looks up the feed entry tied to a calendar event, but only while logged in and with a
     * non-null id.
     */
    public void onEventMainThread(IdPayload payload)
    {
        if (ShareUtils.isLoggedIn() && payload.id != null)
        {
            api.service.fetchFeedEntryByCalendarEventId(payload.id, api.createCallback(new FeedPresenterBaseCallback(this)));
        }
    }
    
    /**
     * API and Retrofit error events only hide the loading screen, and the entry list is left as it
     * is.
     */
    public void onEventMainThread(ApiErrorHolder event)
    {
        hideLoadingIfAttached();
    }
    
    public void onEventMainThread(RetrofitErrorHolder event)
    {
        hideLoadingIfAttached();
    }

    /**
     * Does nothing here. FeedPresenter overrides it.
     */
    @Override
    public void clearEntries() { }

    @Override
    public void bindEntry(FeedEntry feedEntry)
    {
        eventBus.post(new FeedRefId(feedEntry.id));
    }
    
    /**
     * Behaves the same as selectSession: it posts a SessionId when eventId is non-null.
     */
    @Override
    public void hideEntry(Long eventId)
    {
        if (eventId != null)
        {
            eventBus.post(new SessionId(eventId));
        }
    }
    
    @Override
    public void removeFromFeed(FeedEntry feedEntry)
    {
        eventBus.post(new FeedEntrySlot(feedEntry));
    }
    
    /**
     * Fetches the entry's group and posts it as a FeedGroupCarrier. Errors go to the presenter's
     * onError.
     */
    @Override
    public void addEntry(FeedEntry feedEntry)
    {
        if (feedEntry != null)
        {
            // Requires a non-null groupId, because the assignment unboxes it and null would throw
            // NullPointerException. isGroupEntry checks exactly this.
            long groupId = feedEntry.groupId;
            ApiRequests.Listener<EHFeedGroup> listener = new ApiRequests.Listener<EHFeedGroup>()
            {
                @Override
                public void onSuccess(EHFeedGroup ehFeedGroup)
                {
                    eventBus.post(new FeedGroupCarrier(ehFeedGroup));
                }
                
                @Override
                public void onError(EHAPIError error)
                {
                    FeedPresenterBase.this.onError(error);
                }
                
                @Override
                public boolean isCancelled()
                {
                    return CallbackUtils.isCancelled(this);
                }
            };
            
            api.service.fetchGroupById(groupId, new GroupCallback(api, listener));
        }
    }
    
    @Override
    public void selectSession(Long eventId)
    {
        if (eventId != null)
        {
            eventBus.post(new SessionId(eventId));
        }
    }
    
    /**
     * Posts a FeedUserEvent for the creator only when the entry is loaded and its creator is not
     * getOwnerId(). The entry must also either have no gallery name or have been created on or
     * after the new-gallery start date.
     */
    @Override
    public void refreshEntry(long eventId)
    {
        FeedEntry feedEntry = null;
        for (FeedEntry entry : entries)
        {
            if (entry.id == eventId)
            {
                feedEntry = entry;
                break;
            }
        }

        // created is compared in seconds, which is why the date is converted with getMillis() /
        // 1000. For example, a named gallery created 10 seconds before that point fails the test,
        // and one created at that second passes.
        boolean team = feedEntry != null && (feedEntry.creator.getId() != getOwnerId() && (TextUtils.isEmpty(feedEntry.galleryName)
                || feedEntry.created >= FeedEntry.NEW_GALLERIES_START_DATE.getMillis() / 1000));
        if (team)
        {
            eventBus.post(new FeedActivity.FeedUserEvent(feedEntry.creator));
        }
    }
    
    /**
     * Requests the page before the last loaded entry, and only when the previous page was
     * non-empty.
     */
    @Override
    public void loadMore()
    {
        if (hasMoreEntries)
        {
            long id = -1;
            int entriesCount = entries.size();
            if (entriesCount > 0)
            {
                id = entries.get(entriesCount - 1).id;
            }
            
            // With no entries, id stays -1, so no request is sent. Ids of zero or less are also
            // never sent as a cursor.
            if (id > 0)
            {
                if (olderCallback != null)
                {
                    olderCallback.cancelled = true;
                }
                
                olderCallback = new OlderFeedCallback();
                if (isViewAttached())
                {
                    view.setLoadingMore(true);
                }
                fetchFeedBefore(id, olderCallback);
            }
        }
    }
    
    /**
     * Replaces any pending refresh, so only the latest refresh can still have cancelled unset.
     * firstPage becomes the clear flag passed to updateView.
     */
    public void loadFeed(boolean firstPage)
    {
        if (refreshCallback != null)
        {
            refreshCallback.cancelled = true;
        }
    
        refreshCallback = new RefreshFeedCallback(firstPage);
        onSuccess();
        fetchLatestFeed(refreshCallback);
    }
    
    /**
     * A null list adds nothing.
     */
    public final void addEntries(List<FeedEntry> list)
    {
        if (list != null)
        {
            this.entries.addAll(list);
        }
    
        // A page of 20 entries leaves hasMoreEntries true, while an empty or null page sets it to
        // false and so stops loadMore.
        this.hasMoreEntries = list != null && list.size() > 0;
    }
    
    public FeedState buildFeedState()
    {
        // The state is built from the live entries list. FeedState.hasLoaded carries the
        // hasMoreEntries flag.
        FeedState state = new FeedState(this.entries);
        state.hasLoaded = hasMoreEntries;
        return state;
    }
    
    /**
     * With no view attached, nothing happens, not even hiding the loading screen.
     */
    public final void updateView(boolean clear)
    {
        if (isViewAttached())
        {
            FeedState state = buildFeedState();
            hideLoadingIfAttached(); // hide Loading screen
            // clear selects onProfileChanged; otherwise the view gets onFeedUpdated.
            if (clear)
            {
                view.onProfileChanged(state);
            }
            else
            {
                view.onFeedUpdated(state);
            }
        }
    }
    
    /**
     * Swaps in the new entry at the old entry's position, matched by id. If no id matches, the
     * list stays unchanged but the view is still notified.
     */
    public final void replaceEntry(FeedEntry entry, boolean isAdded)
    {
        if (entry != null)
        {
            for (FeedEntry oldEntry : entries)
            {
                if (oldEntry.id != entry.id)
                {
                    continue;
                }
                // Copies the comment display state so that a refetched entry keeps the comment
                // expansion it had on screen.
                entry.shownCommentsCount = oldEntry.shownCommentsCount;
                entry.showAllComments = oldEntry.showAllComments;
    
                int index = entries.indexOf(oldEntry);
                entries.set(index, entry);
                break;
            }
            
            if (isViewAttached())
            {
                // isAdded true redraws the whole list, and false removes just this entry from the
                // view.
                if (isAdded)
                {
                    view.onFeedUpdated(buildFeedState());
                }
                else
                {
                    view.removeFeedEntry(entry.id);
                }
            }
        }
    }
    
    // Replaces the loaded entries with the first page
    public class RefreshFeedCallback extends ApiRequests.EmptyListener<List<FeedEntry>>
    {
        /**
         * Forwarded to updateView, so a true value makes the view receive onProfileChanged.
         */
        public boolean clearFirst;
        
        public RefreshFeedCallback(boolean clearFirst)
        {
            this.clearFirst = clearFirst;
        }
        
        @Override
        public void onSuccess(List<FeedEntry> list)
        {
            // Clears before adding, so a refresh replaces the list and keeps no older pages.
            entries.clear();
            addEntries(list);
            updateView(clearFirst);
            // Runs after the view update. FeedPresenter uses it to adjust the unread counter.
            onRefreshed();
        }
    
        @Override
        public void onError(EHAPIError error)
        {
            FeedPresenterBase.this.onError(error);
        }
    }
    
    /**
     * Hook that does nothing here and runs after each successful refresh.
     */
    public void onRefreshed()
    {
    }

    /**
     * No-op bus handler that subclasses may override.
     */
    public void onEventMainThread(UnreadCounters.CounterEvent event)
    {
    }

    /**
     * Appends an older page. On error, it reports the error and asks the view to refresh its
     * adapter.
     */
    public class OlderFeedCallback extends ApiRequests.EmptyListener<List<FeedEntry>>
    {
        @Override
        public void onSuccess(List<FeedEntry> list)
        {
            addEntries(list);
            updateView(false);
        }
        
        @Override
        public void onError(EHAPIError error)
        {
            FeedPresenterBase.this.onError(error);
            if (isViewAttached())
            {
                view.refreshAdapter();
            }
        }
    }

    /**
     * Listeners whose refreshed entry goes to an app.feed.ui entry callback, which reaches this
     * presenter through outer.
     */
    public abstract class EntryChangeAction<T> implements ApiRequests.Listener<T> {
        public final FeedPresenterBase outer = FeedPresenterBase.this;
    }

    /**
     * Same pattern as EntryChangeAction. Used by updateComment, whose refetched entry goes to
     * EntryUpdateCallback.
     */
    public abstract class EntryUpdateAction<T> implements ApiRequests.Listener<T> {
        public final FeedPresenterBase outer = FeedPresenterBase.this;
    }

    /**
     * Used by showMessage, whose refetched entry goes to EntryUpdateReportingCallback.
     */
    public abstract class EntryUpdateReportingAction<T> implements ApiRequests.Listener<T> {
        public final FeedPresenterBase outer = FeedPresenterBase.this;
    }
}
