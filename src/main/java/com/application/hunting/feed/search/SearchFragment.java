/*
 * Runs a search screen for users and groups: a search box, one radio group picking what to search,
 * one picking which fields, and one UltimateRecyclerView that swaps between a users adapter and a
 * groups adapter. It implements SearchScreen and creates a SearchPresenter in onViewCreated; the
 * presenter's onStart writes the saved query into the widgets and starts a search. Widget
 * listeners send text and radio changes back to the presenter, which answers through showUsers,
 * showGroups, hideLoading and the other screen methods. Widgets set from code have their listener
 * detached first so the change does not loop back into the presenter.
 */
package com.application.hunting.feed.search;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.feed.search.enums.SearchFields;
import com.application.hunting.feed.search.enums.SearchObjects;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import api.callback.ApiRequests;
import api.callback.GroupUnfollowCallback;
import app.di.AppComponent;
import app.feed.search.SearchFragmentListener;
import app.feed.search.SearchQuery;
import app.feed.search.SearchUnfollowCallback;
import app.feed.search.SearchScreen;
import d.d.a.o.follow.adapters.GroupsAdapter;
import d.d.a.o.follow.adapters.UserAdapter;
import app.translation.ui.TranslationManager;
import app.hunting.map.BaseFragment;
import app.image.util.LanguageUtils;
import app.hunting.core.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchScreen {

    public static final String TAG = SearchFragment.class.getName();

    /**
     * These bound views are filled by SearchFragment_ViewBinding when ButterKnife.bind runs in
     * onViewCreated, and set back to null by unbind in onDestroy.
     */
    @BindView(R.id.users_and_groups_search_view)
    public SearchView searchView;

    @BindView(R.id.search_objects_radio_group)
    public RadioGroup searchObjectsRadioGroup;

    @BindView(R.id.search_fields_radio_group)
    public RadioGroup searchFieldsRadioGroup;

    @BindView(R.id.name_radio_button)
    public RadioButton nameRadioButton;

    @BindView(R.id.found_objects_recycler_view)
    public UltimateRecyclerView recyclerView;

    /**
     * Each adapter is created on first use by getUsersAdapter or getGroupsAdapter and then reused,
     * so switching between users and groups keeps each list's content.
     */
    public UserAdapter usersAdapter;
    public GroupsAdapter groupsAdapter;
    /**
     * Sticky-header decorations, one around each adapter; switchAdapter adds the active one to the
     * list and removes the other.
     */
    public com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration usersWrapperAdapter;
    public com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration groupsWrapperAdapter;

    /**
     * Replaced with a fresh instance each time the view is created.
     */
    public SearchPresenter presenter;
    public Unbinder unbinder;

    /**
     * Submit returns false so SearchView keeps its default handling; each text change refreshes
     * the search, and the presenter reads the text back through getSearchQuery.
     */
    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String text) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String text) {
            presenter.onQueryChanged();
            return true;
        }
    };

    /**
     * The adapter is swapped before the presenter is told, so results it delivers land in the list
     * that matches the newly checked button.
     */
    public final RadioGroup.OnCheckedChangeListener objectsCheckListener = (group, checkedId) -> {
            SearchObjects objects = SearchObjects.fromRadioButtonId(checkedId);
            switchAdapter(objects);
            presenter.onObjectsChanged(objects);
    };
    /**
     * The parsed value is dropped; the presenter rereads the checked button through getSearchQuery
     * during refreshSearch.
     */
    public final RadioGroup.OnCheckedChangeListener fieldsCheckListener = (group, checkedId) -> {
        SearchFields.fromRadioButtonId(checkedId);
        presenter.onFieldsChanged();
    };

    @Override
    public void setSearchObjects(SearchObjects objects) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(R.layout.empty_view, 0);
        recyclerView.reenableLoadmore();
        // The listener reads the current query on every call, so paging follows whatever query is
        // on screen at that moment.
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                SearchPresenter presenter = SearchFragment.this.presenter;
                SearchQuery query = presenter.getQuery();
                // only the users list is paged
                if (query.searchObjects == SearchObjects.USERS) {
                    // A valid query (three or more characters) appends the next page of search
                    // results; anything shorter appends more suggested people instead.
                    if (presenter.hasValidQuery(query)) {
                        presenter.findPeople(query, true);
                    } else {
                        presenter.loadSuggestedPeople(true);
                    }
                }
            }
        });
        switchAdapter(objects);
    }

    @Override
    public void setSearchText(String text) {
        // The listener is removed while setQuery runs so restoring text does not fire
        // onQueryTextChange and start a second search; passing false also keeps it from
        // submitting.
        searchView.setOnQueryTextListener(null);
        searchView.setQuery(text, false);
        searchView.setOnQueryTextListener(queryListener);
    }

    @Override
    public void setSearchFields(SearchFields fields) {
        // A null value leaves the current check as it is, but the listener is attached in both
        // cases, so the first call is what switches the fields listener on.
        if (fields != null) {
            searchFieldsRadioGroup.setOnCheckedChangeListener(null);
            searchFieldsRadioGroup.check(fields.getRadioButtonId());
        }
        searchFieldsRadioGroup.setOnCheckedChangeListener(fieldsCheckListener);
    }

    @Override
    public void showError(String message) {
        showSnackbar(message, true);
    }

    @Override
    public void showGroups(List<EHFeedGroup> groups) {
        // recyclerView is null after unbind, so results that arrive once the view is gone are
        // dropped here.
        if (recyclerView == null)
            return;

        // The adapter holds the very list passed in; groups are not paged, so load-more is
        // switched off.
        GroupsAdapter adapter = getGroupsAdapter();
        adapter.groups = groups;
        adapter.notifyDataSetChanged();
        recyclerView.disableLoadmore();
    }

    @Override
    public void setLoading(boolean visible) {
        // The presenter passes true only for a USERS search, so the field choice is shown for
        // users and hidden for groups.
        searchFieldsRadioGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        // Called as a request starts (refresh tells whether it appends); hideLoading stops it.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void showUsers(List<EHFeedUser> users, boolean append, boolean hasMoreUsers) {

        if (recyclerView == null)
            return;

        if (append) {
            UserAdapter adapter = getUsersAdapter();
            // A null or empty page changes no rows when appending, though load-more is still set
            // from hasMoreUsers.
            if (users != null && users.size() > 0) {
                int start = adapter.users.size();
                int count = users.size();
                adapter.users.addAll(users);
                adapter.notifyItemRangeInserted(start, count);
            }
        } else {
            UserAdapter adapter = getUsersAdapter();
            if (users == null) {
                adapter.users = new ArrayList<>();
            } else {
                adapter.users = users;
            }
            adapter.notifyDataSetChanged();
        }
        if (hasMoreUsers) {
            recyclerView.reenableLoadmore();
        } else {
            recyclerView.disableLoadmore();
        }
    }

    @Override
    public void showGroupDetail(EHFeedGroup feedGroup) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager == null) {
            throw new IllegalArgumentException("Argument 'fragmentManager' cannot be null");
        }

        AppComponent appComponent = (AppComponent)
                EasyhuntApp.getAppComponent();

        TranslationManager translations = appComponent.stringResourcesProvider.get();

        SimpleDialog.DialogCallbacksAdapter callback = new SimpleDialog.DialogCallbacksAdapter() {
            @Override
            public void onPositiveAnswer(AlertDialog dialog) {
                SearchPresenter presenter = SearchFragment.this.presenter;
                // The dialog can be answered after the view has been detached; in that case
                // nothing is sent.
                if (presenter.isViewAttached()) {
                    presenter.view.setRefreshing(false);
                    Long id = feedGroup.getId();
                    ApiRequests apiRequests = EasyhuntApp.apiRequests;
                    SearchUnfollowCallback unfollowCallback = new SearchUnfollowCallback(presenter, id);
                    GroupUnfollowCallback groupUnfollowCallback = new GroupUnfollowCallback(apiRequests, id, unfollowCallback);
                    apiRequests.service.unfollowGroup(id, groupUnfollowCallback);
                }
            }
        };
        // The preferred language picks which name of the group goes into the message, which is
        // built as the translated text, a space, the name and " ?".
        String language = LanguageUtils.getPreferredLanguage();
        String tag = SimpleDialog.TAG + ":UnfollowGroupDialog";

        SimpleDialog.newYesNoInstance(textFormatter.getTranslatedString(R.string.dialog_stop_following_group_title),
                String.format("%s %s ?", translations.getTranslatedString(R.string.dialog_stop_following_message),
                        feedGroup.getNameWithLanguage(language)), callback ).
                show(childFragmentManager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
        presenter.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the presenter starts, because onStart writes into them at
        // once. A presenter left from an earlier view is detached and stopped first so its
        // event-bus registration and pending callbacks end with it.
        unbinder = ButterKnife.bind(this, view);
        if (presenter != null) {
            presenter.detachView();
            presenter.onStop();
        }
        presenter = new SearchPresenter();
        // The view is set before onStart because onStart does nothing unless a view is attached.
        presenter.view = this;
        presenter.onStart();
    }

    @Override
    public void loadFollowers(Long id, Function<EHFeedUser, Void> addFollowers) {
        UserAdapter adapter = getUsersAdapter();
        if (id != null) {
            int position = -1;
            for (int index = 0; index < adapter.users.size(); index++) {
                if (id.equals(adapter.users.get(index).getId())) {
                    addFollowers.apply(adapter.users.get(index));
                    position = index;
                    break;
                }
            }
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            setToolbarVisible(false);
        }
        // groups changed while hidden: reapply the last filter
        if (isVisibleToUser && presenter.lastQuery.searchObjects == SearchObjects.GROUPS && presenter.needsRefresh) {
            presenter.needsRefresh = false;
            presenter.applyGroupFilter(presenter.lastQuery, presenter.lastAction);
        }
    }

    @Override
    public void selectSearchObjects(SearchObjects searchObjects) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            int childCount = searchObjectsRadioGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = searchObjectsRadioGroup.getChildAt(index);
                if (child instanceof RadioButton) {
                    ViewUtils.tintButtonDrawable(R.color.users_and_groups_radio_button_icon, mode, (RadioButton) child);
                }
            }
        }
        if (searchObjects != null) {
            searchObjectsRadioGroup.setOnCheckedChangeListener(null);
            searchObjectsRadioGroup.check(searchObjects.getRadioButtonId());
        }
        searchObjectsRadioGroup.setOnCheckedChangeListener(objectsCheckListener);
    }

    @Override
    public SearchQuery getSearchQuery() {
        String text = searchView.getQuery().toString();
        SearchObjects searchObjects = SearchObjects.fromRadioButtonId(searchObjectsRadioGroup.getCheckedRadioButtonId());
        SearchFields searchFields = SearchFields.fromRadioButtonId(searchFieldsRadioGroup.getCheckedRadioButtonId());

        return new SearchQuery(text, searchObjects, searchFields);
    }

    @Override
    public void showResultCount(int resId) {
        if (recyclerView.getAdapter() instanceof UserAdapter) {
            ((UserAdapter) recyclerView.getAdapter()).headerTextResId = resId;
        }
    }

    /**
     * Created once with stable ids; the observer invalidates sticky headers on full data changes,
     * which is how showGroups notifies.
     */
    public final GroupsAdapter getGroupsAdapter() {
        if (groupsAdapter == null) {
            groupsAdapter = new GroupsAdapter(null, new SearchFragmentListener(this));
            groupsAdapter.setHasStableIds(true);
            groupsWrapperAdapter = new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(groupsAdapter);
            groupsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    groupsWrapperAdapter.invalidateHeaders();
                }
            });
        }
        return groupsAdapter;
    }

    /**
     * Same setup as the groups adapter; appends notify with notifyItemRangeInserted, which does
     * not reach this onChanged observer.
     */
    public final UserAdapter getUsersAdapter() {
        if (usersAdapter == null) {
            usersAdapter = new UserAdapter(null);
            usersAdapter.setHasStableIds(true);
            usersWrapperAdapter = new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(usersAdapter);
            usersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    usersWrapperAdapter.invalidateHeaders();
                }
            });
        }
        return usersAdapter;
    }

    public final void switchAdapter(SearchObjects objects) {

        switch (objects) {
            case USERS:
                if (recyclerView.getAdapter() instanceof UserAdapter)
                    return;
                recyclerView.setAdapter(getUsersAdapter());
                recyclerView.addItemDecoration(usersWrapperAdapter);
                recyclerView.mRecyclerView.removeItemDecoration(groupsWrapperAdapter);
                break;
            case GROUPS:
                if (recyclerView.getAdapter() instanceof GroupsAdapter)
                    return;
                recyclerView.setAdapter(getGroupsAdapter());
                recyclerView.addItemDecoration(groupsWrapperAdapter);
                recyclerView.mRecyclerView.removeItemDecoration(usersWrapperAdapter);
                break;
        }
    }
}
