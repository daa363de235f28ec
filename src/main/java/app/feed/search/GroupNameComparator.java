/*
 * Orders feed groups by a built string key, which is compared without regard to case.
 */
package app.feed.search;

import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.search.SearchPresenter;

import java.util.Comparator;

public class GroupNameComparator implements Comparator<EHFeedGroup> {

    public GroupNameComparator(SearchPresenter presenter) {
    }

    @Override
    public int compare(EHFeedGroup lhs, EHFeedGroup rhs) {
        // For example, a followed group named Elk gets the key 0Elk and an unfollowed group named
        // Bear gets 1Bear, so Elk sorts first.
        String sortKeyLhs = getSortKey(lhs);
        String sortKeyRhs = getSortKey(rhs);

        return sortKeyLhs.compareToIgnoreCase(sortKeyRhs);
    }

    // followed groups sort first, then by name
    public final String getSortKey(EHFeedGroup feedGroup) {
        return String.format("%s%s", feedGroup.getFollowed() ? 0 : 1, feedGroup.getName());
    }
}
