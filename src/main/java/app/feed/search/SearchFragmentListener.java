/*
 * Groups adapter listener that holds a reference to the search fragment and declares no methods of
 * its own.
 */
package app.feed.search;

import com.application.hunting.feed.search.SearchFragment;

import d.d.a.o.follow.adapters.GroupsAdapter;

public class SearchFragmentListener implements GroupsAdapter.GroupsListener {

    public final SearchFragment fragment;

    public SearchFragmentListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
