/*
 * View contract for the feed search screen. The presenter reads the query from it and sets the
 * selected search objects and fields. It shows group results, or user results with a flag for more
 * results and a modified-query flag, along with a result count. It also toggles loading and
 * refresh indicators, opens group details and loads followers through a callback function.
 */
package app.feed.search;

import androidx.arch.core.util.Function;

import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.feed.search.enums.SearchFields;
import com.application.hunting.feed.search.enums.SearchObjects;

import app.mvp.MvpView;

import java.util.List;

public interface SearchScreen extends MvpView {

    void selectSearchObjects(SearchObjects searchObjects);

    void showGroups(List<EHFeedGroup> groups);

    void showUsers(List<EHFeedUser> suggestions, boolean moreResults, boolean modifiedQuery);

    void showResultCount(int usersCount);

    void setSearchObjects(SearchObjects searchObjects);

    void setSearchFields(SearchFields searchFields);

    SearchQuery getSearchQuery();

    void setLoading(boolean loading);

    void setRefreshing(boolean refreshing);

    void setSearchText(String searchText);

    void loadFollowers(Long userId, Function<EHFeedUser, Void> callback);

    void showGroupDetail(EHFeedGroup group);
}
