/*
 * Callback for the groups half of a search. It sets the presenter's groupsFetched flag and applies
 * the group filter with the stored query and action, but only if suggestions have already arrived.
 * Paired with the users callback, this means the later of the two runs the filter.
 */
package app.feed.search;

import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.search.SearchPresenter;

import java.util.List;

public class SearchGroupsLoadedCallback extends SearchPresenter.GroupsCallback {

    public final SearchPresenter presenter;
    public final SearchQuery query;
    public final SearchPresenter.SearchAction action;

    public SearchGroupsLoadedCallback(final SearchPresenter presenter, final SearchQuery query, final SearchPresenter.SearchAction action) {
        presenter.super(null);
        this.presenter = presenter;
        this.query = query;
        this.action = action;
    }

    @Override
    public void onSuccess(List<EHFeedGroup> groups) {
        presenter.groupsFetched = true;
        if (presenter.suggestionsFetched) {
            presenter.applyGroupFilter(query, action);
        }
    }
}
