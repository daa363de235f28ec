/*
 * Callback for the suggestions half of a search. It sets suggestionsFetched and applies the group
 * filter only when groupsFetched is already set. It extends GroupsCallback, so the suggestions
 * arrive typed as a list of groups.
 */
package app.feed.search;

import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.search.SearchPresenter;

import java.util.List;

public class SearchUsersLoadedCallback extends SearchPresenter.GroupsCallback {
    public final SearchPresenter presenter;
    public final SearchQuery query;
    public final SearchPresenter.SearchAction action;

    public SearchUsersLoadedCallback(final SearchPresenter presenter, final SearchQuery query, final SearchPresenter.SearchAction action) {
        presenter.super(null);
        this.presenter = presenter;
        this.query = query;
        this.action = action;
    }

    @Override
    public void onSuccess(List<EHFeedGroup> suggestions) {
        // The flag is set before the other one is checked, so whichever callback finishes second
        // triggers the filter.
        presenter.suggestionsFetched = true;
        if (presenter.groupsFetched) {
            presenter.applyGroupFilter(query, action);
        }
    }
}
