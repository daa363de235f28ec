/*
 * Drives the search screen by turning the current SearchQuery into a SearchAction and loading
 * results for the attached SearchScreen. Users come from the API in pages: dispatchSearch calls
 * findPeople or loadSuggestedPeople, and UsersCallback passes each page to showUsers. Groups are
 * fetched as followed and suggested lists, then filtered from the local database in
 * applyGroupFilter, sorted by GroupNameComparator and shown. In-flight callbacks are marked
 * cancelled when replaced or on stop, and event-bus events set flags that make onStop post a
 * FeedReloadEvent. Each refresh also saves the query to AppPreferences.
 */
package com.application.hunting.feed.search;

import androidx.arch.core.util.Function;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dao.EHFeedGroupDao;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.feed.search.enums.SearchObjects;
import com.application.hunting.network.error.EHAPIError;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.FollowedGroupsCallback;
import api.callback.FeedGroupsSaveCallback;
import api.callback.FollowerIdsCallback;
import app.dao.DaoAccess;
import app.errors.ApiErrorHolder;
import app.errors.RetrofitErrorHolder;
import app.hunting.core.events.feed.FeedReloadEvent;
import app.feed.FollowActionRecord;
import app.hunting.core.events.feed.GroupChangedEvent;
import app.hunting.core.events.feed.GroupsUpdatedEvent;
import app.payload.message.MessageErrorPayload;
import app.feed.search.GroupNameComparator;
import app.feed.search.SearchGroupsLoadedCallback;
import app.feed.search.SearchQuery;
import app.feed.search.SearchUsersLoadedCallback;
import app.feed.search.SearchScreen;
import app.mvp.MvpPresenterBase;
import app.mvp.MvpPresenter;
import app.image.util.LanguageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SearchPresenter extends MvpPresenterBase<SearchScreen> implements MvpPresenter<SearchScreen> {
  
    /**
     * The list currently shown; showGroups receives this same list object.
     */
    public List<EHFeedGroup> groups = new ArrayList<>();

    /**
     * Kept so a pending request can be marked cancelled when a new one replaces it or the
     * presenter stops.
     */
    public GroupsCallback followedCallback;
    public GroupsCallback suggestedCallback;
    /**
     * When both are true, search filters locally instead of fetching; they are reset to false
     * whenever a new fetch starts.
     */
    public boolean groupsFetched;
    public boolean suggestionsFetched;
    public UsersCallback usersCallback;
    /**
     * Recorded by every resolveAction call, DO_NOTHING included; the fragment reuses them to
     * reapply the group filter.
     */
    public SearchPresenter.SearchAction lastAction = null;
    public SearchQuery lastQuery = null;
    /**
     * Passed to findPeople; dispatchSearch resets loadedCount to 0 and sets offset per kind, and
     * PagedUsersCallback adds each page's size to loadedCount.
     */
    public int offset = 0;
    public int loadedCount = 0;

    public boolean followingChanged = false;
    public boolean dataChanged = false;
    public boolean needsRefresh = false;
    /**
     * Read once at construction; used for the suggested-groups request and canBeSuggested.
     */
    public String language = null;

    public final boolean isListEmpty() {
        return false;
    }

    /**
     * Finds the group with the given id in the shown list. If found, it is refreshed from the
     * database when trackingState is true or it can still be suggested in the presenter's
     * language, otherwise removed, then the list is resorted and shown. If not found, the fetched
     * flags and lastQuery are cleared and search runs again, forcing both group requests.
     */
    public static void updateGroup(SearchPresenter presenter, Long id, boolean trackingState) {
        presenter.dataChanged = true;
        EHFeedGroup group = null;
        Iterator<EHFeedGroup> iterator = presenter.groups.iterator();

        while(iterator.hasNext()) {
            EHFeedGroup feedGroup = iterator.next();
            if (feedGroup.getId().equals(id)) {
                group = feedGroup;
                break;
            }
        }

        if (group != null) {
            if (trackingState || group.canBeSuggested(presenter.language)) {
                DaoAccess.getSession().getEHFeedGroupDao().refresh(group);
            } else {
                presenter.groups.remove(group);
            }

            Collections.sort(presenter.groups, new GroupNameComparator(presenter));
            if (presenter.isViewAttached()) {
                presenter.hideLoadingIfAttached();
                presenter.view.showGroups(presenter.groups);
            }
        } else {
            presenter.lastQuery = null;
            presenter.groupsFetched = false;
            presenter.suggestionsFetched = false;
            presenter.search(presenter.getQuery());
        }

    }

    /**
     * Registration happens at construction, so onStop must run to unregister; the fragment calls
     * it in onDestroy and before replacing a presenter.
     */
    public SearchPresenter() {
        this.language = LanguageUtils.getPreferredLanguage();
        this.registerEventBus();
    }

    @Override
    public void onStart() {
        if (this.isViewAttached()) {
            SearchQuery query = AppPreferences.getSearchUsersAndGroups();
            this.view.setSearchText(query.text);
            this.view.selectSearchObjects(query.searchObjects);
            this.view.setSearchFields(query.searchFields);
            this.view.setLoading(query.searchObjects == SearchObjects.USERS);
            this.view.setSearchObjects(query.searchObjects);
            this.dispatchSearch(query);
        }

    }

    public final void cancelFollowedCallbacks() {
        if (this.followedCallback != null) {
            this.followedCallback.cancelled = true;
        }

        if (this.suggestedCallback != null) {
            this.suggestedCallback.cancelled = true;
        }

    }

    public final void cancelUsersCallback() {
        if (this.usersCallback != null) {
            this.usersCallback.cancelled = true;
        }

    }

    /**
     * The previous users callback is cancelled so only the newest response changes the list;
     * fields is null when no search fields are chosen.
     */
    public final void findPeople(SearchQuery query, boolean append) {
        String text = query.text;
        String fields = query.searchFields != null ? query.searchFields.getSearchTypeParam() : null;
        this.cancelUsersCallback();
        this.usersCallback = new SearchPresenter.PagedUsersCallback(append);
        this.view.setRefreshing(append);
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        apiRequests.service.findPeople(this.loadedCount, this.offset, text, fields, apiRequests.wrapCallback(this.usersCallback));
    }

    /**
     * A query of three or more characters gives SEARCH. A shorter one gives SHOW_ALL if there was
     * no earlier query, the kind changed, or the earlier query was valid; otherwise the result
     * stays DO_NOTHING. Example on one kind: "abc" gives SEARCH, then "ab" gives SHOW_ALL, then
     * "a" gives DO_NOTHING because "ab" was already short, so further short edits do not reload.
     */
    public final SearchAction resolveAction(SearchQuery searchQuery) {
        SearchPresenter.SearchAction action = SearchPresenter.SearchAction.DO_NOTHING;
        if (this.hasValidQuery(searchQuery)) {
            action = SearchPresenter.SearchAction.SEARCH;
        } else {
            boolean doNothing = !this.hasValidQuery(searchQuery) && (this.lastQuery == null || searchQuery.searchObjects != this.lastQuery.searchObjects || this.hasValidQuery(this.lastQuery));
            if (doNothing) {
                action = SearchPresenter.SearchAction.SHOW_ALL;
            } else if (this.isListEmpty()) {
                action = SearchPresenter.SearchAction.EMPTY_LIST;
            }
        }

        this.lastQuery = searchQuery;
        this.lastAction = action;
        return action;
    }

    /**
     * Without both group lists already fetched, it cancels the old group callbacks and starts two
     * requests, followed and suggested, each carrying the query and action; otherwise it only
     * filters locally.
     */
    public final void search(SearchQuery query) {
        SearchAction action = this.resolveAction(query);
        boolean alreadyFetched = this.groupsFetched && this.suggestionsFetched;
        if (!alreadyFetched) {
            this.cancelFollowedCallbacks();
            this.groupsFetched = false;
            this.suggestionsFetched = false;
            if (this.isViewAttached()) {
                this.view.setRefreshing(false);
            }

            SearchGroupsLoadedCallback groupsLoadedCallback = new SearchGroupsLoadedCallback(this, query, action);
            this.followedCallback = groupsLoadedCallback;
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            apiRequests.service.fetchFollowedGroups(new FollowedGroupsCallback(apiRequests, groupsLoadedCallback));
            SearchUsersLoadedCallback suggestedLoadedCallback = new SearchUsersLoadedCallback(this, query, action);
            this.suggestedCallback = suggestedLoadedCallback;
            ApiRequests suggestedApiRequests = EasyhuntApp.apiRequests;
            suggestedApiRequests.service.fetchSuggestedGroups(this.language, new FeedGroupsSaveCallback(suggestedApiRequests, suggestedLoadedCallback));
        } else {
            this.applyGroupFilter(query, action);
        }

    }

    /**
     * SEARCH matches names with LIKE, so text "abc" becomes "%abc%" and null text matches every
     * name; SHOW_ALL loads every stored group; EMPTY_LIST clears. DO_NOTHING keeps the current
     * list but still resorts and reshows it.
     */
    public void applyGroupFilter(SearchQuery query, SearchAction action) {
        String searchText;
        switch(action) {
            case SEARCH:
                searchText = query.text;
                if (searchText == null) {
                    searchText = "";
                }

                this.groups = DaoAccess.getSession().getEHFeedGroupDao().queryBuilder().where(EHFeedGroupDao.Properties.Name.like("%" + searchText + "%")).list();
                break;
            case SHOW_ALL:
                this.groups = DaoAccess.getSession().getEHFeedGroupDao().queryBuilder().list();
                break;
            case EMPTY_LIST:
                this.groups = new ArrayList<>();
                break;
        }

        Collections.sort(this.groups, new GroupNameComparator(this));
        if (this.isViewAttached()) {
            this.hideLoadingIfAttached();
            this.view.showGroups(this.groups);
        }

    }

    /**
     * Uses a plain UsersCallback, so loadedCount is not advanced for suggested people; the saved
     * user ids go to both the request and its callback.
     */
    public final void loadSuggestedPeople(boolean append) {
        this.cancelUsersCallback();
        this.usersCallback = new SearchPresenter.UsersCallback(append);
        this.view.setRefreshing(append);
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        ArrayList<Long> userIds = AppPreferences.getUserIds();
        apiRequests.service.fetchSuggestedPeople(userIds, new FollowerIdsCallback(apiRequests, this.usersCallback, userIds));
    }

    /**
     * Prefers the live widget state and falls back to the saved preference when no view is
     * attached.
     */
    public final SearchQuery getQuery() {
        return this.isViewAttached() ? this.view.getSearchQuery() : AppPreferences.getSearchUsersAndGroups();
    }

    /**
     * Saving before dispatching makes onStart restore the latest query next time.
     */
    public final void refreshSearch() {
        SearchQuery query = this.getQuery();
        AppPreferences.setSearchUsersAndGroups(query);
        this.dispatchSearch(query);
    }

    /**
     * Both users and groups need at least three characters: "ab" is invalid, "abc" valid, null
     * text invalid; any other kind is invalid.
     */
    public final boolean hasValidQuery(SearchQuery searchQuery) {
        String q = searchQuery.text;
        boolean hasMinimumLength = q != null && q.length() >= 3;
        boolean hasValidQuery;
        switch(searchQuery.searchObjects) {
            case USERS:
                hasValidQuery = hasMinimumLength;
                break;
            case GROUPS:
                hasValidQuery = hasMinimumLength;
                break;
            default:
                hasValidQuery = false;
        }

        return hasValidQuery;
    }

    /**
     * Does nothing while detached. For users it resets loadedCount and sets offset before
     * requesting; EMPTY_LIST shows an empty list with load-more off, and DO_NOTHING leaves the
     * list as it is. Groups set offset to 0 and go through search.
     */
    public final void dispatchSearch(SearchQuery searchQuery) {
        if (this.isViewAttached()) {
            this.loadedCount = 0;
            switch(searchQuery.searchObjects) {
                case USERS:
                    this.offset = 24;
                    switch(this.resolveAction(searchQuery)) {
                        case SEARCH:
                            this.view.showResultCount(R.string.find_people_result);
                            this.findPeople(searchQuery, false);
                            break;
                        case SHOW_ALL:
                            this.view.showResultCount(R.string.find_people_suggested);
                            this.loadSuggestedPeople(false);
                            break;
                        case EMPTY_LIST:
                            this.view.showResultCount(R.string.empty_string);
                            this.view.showUsers(null, false, false);
                            break;
                        default:
                            break;
                    }
                    break;
                case GROUPS:
                    this.offset = 0;
                    this.search(searchQuery);
            }
        }

    }

    public void onFieldsChanged() {
        this.refreshSearch();
    }

    /**
     * Shows the field choice only for users before searching again.
     */
    public void onObjectsChanged(SearchObjects objects) {
        if (this.isViewAttached()) {
            this.view.setLoading(objects == SearchObjects.USERS);
        }

        this.refreshSearch();
    }

    public void onQueryChanged() {
        this.refreshSearch();
    }

    @Override
    public void onStop() {
        this.unregisterEventBus();
        this.cancelUsersCallback();
        this.cancelFollowedCallbacks();
        if (this.followingChanged || this.dataChanged) {
            EasyhuntApp.eventBus.post(new FeedReloadEvent());
        }

    }

    /**
     * The change is recorded even while detached; when attached, the matching user's following
     * state takes the action's label and its row is redrawn.
     */
    public void onEventMainThread(FollowActionRecord followAction) {
        this.followingChanged = true;
        if (this.isViewAttached()) {
            Long followId = followAction.followId;
            final String followingState = followAction.label;
            this.view.loadFollowers(followId, new Function<EHFeedUser, Void>() {
                @Override
                public Void apply(EHFeedUser user) {
                    if (user != null) {
                        user.setFollowingState(followingState);
                    }

                    return null;
                }
            });
        }

    }

    @Override
    public void detachView() {
        // Loading is hidden before view is cleared because hideLoadingIfAttached needs the view.
        this.hideLoadingIfAttached();
        this.view = null;
    }

    /**
     * Group events only set flags; the fragment acts on needsRefresh when it becomes visible.
     */
    public void onEventMainThread(GroupChangedEvent event) {
        this.dataChanged = true;
        this.needsRefresh = true;
    }

    public void onEventMainThread(GroupsUpdatedEvent event) {
        this.dataChanged = true;
        this.needsRefresh = true;
    }

    /**
     * API and network errors only stop the loading indicator here.
     */
    public void onEventMainThread(ApiErrorHolder error) {
        this.hideLoadingIfAttached();
    }

    public void onEventMainThread(RetrofitErrorHolder error) {
        this.hideLoadingIfAttached();
    }

    /**
     * On error, stops loading and posts the error as a MessageErrorPayload on the event bus.
     */
    public class VoidCallback extends ApiRequests.EmptyListener<Void> {
        public VoidCallback(SearchGroupsLoadedCallback callback) {
        }

        @Override
        public void onError(EHAPIError error) {
            SearchPresenter.this.hideLoadingIfAttached();
            SearchPresenter.this.eventBus.post(new MessageErrorPayload(error));
        }
    }

    /**
     * On error, also marks both group callbacks cancelled before posting the error.
     */
    public class GroupsCallback extends ApiRequests.EmptyListener<List<EHFeedGroup>> {
        public GroupsCallback(SearchGroupsLoadedCallback callback) {
        }

        @Override
        public void onError(EHAPIError error) {
            SearchPresenter.this.hideLoadingIfAttached();
            SearchPresenter.this.cancelFollowedCallbacks();
            SearchPresenter.this.eventBus.post(new MessageErrorPayload(error));
        }
    }

    /**
     * Adds each page's size to loadedCount before showing it: starting at 0, a page of 20 makes
     * the next findPeople call pass 20.
     */
    public class PagedUsersCallback extends SearchPresenter.UsersCallback {
        public PagedUsersCallback(boolean append) {
            super(append);
        }

        @Override
        public void onSuccess(List<EHFeedUser> users) {
            SearchPresenter.this.loadedCount += users.size();
            super.onSuccess(users);
        }
    }

    /**
     * append is fixed at creation. Results are shown only while a view is attached, and an empty
     * page reports no more users, which turns load-more off.
     */
    public class UsersCallback extends ApiRequests.EmptyListener<List<EHFeedUser>> {
        public boolean append;

        public UsersCallback(boolean append) {
            this.append = append;
        }

        @Override
        public void onError(EHAPIError error) {
            SearchPresenter.this.hideLoadingIfAttached();
            SearchPresenter.this.eventBus.post(new MessageErrorPayload(error));
        }

        @Override
        public void onSuccess(List<EHFeedUser> users) {
            if (SearchPresenter.this.isViewAttached()) {
                SearchPresenter.this.hideLoadingIfAttached();
                SearchPresenter.this.view.showUsers(users, this.append, users.size() > 0);
            }

        }
    }

    /**
     * Outcomes of resolveAction; DO_NOTHING leaves the shown list unchanged.
     */
    public enum SearchAction {
        SEARCH,
        SHOW_ALL,
        EMPTY_LIST,
        DO_NOTHING
    }
}
