/*
 * Orders map search results by a case-insensitive string key made of the type's search order, an
 * offline flag and the title.
 */
package app.dialogs;

import com.application.hunting.dialogs.SearchOnMapDialog;
import com.application.hunting.utils.IdleUtils;

import app.adapters.MapObjectAdapter.MapObjectItem;

import java.util.Comparator;

public class SearchResultComparator implements Comparator {

    public SearchResultComparator(SearchOnMapDialog dialog) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        MapObjectItem item1 = (MapObjectItem) o1;
        MapObjectItem item2 = (MapObjectItem) o2;

        return buildSortKey(item1).compareToIgnoreCase(buildSortKey(item2));
    }

    /**
     * Example: search order 3, state OFFLINE and title "Stand A" give "10031Stand A", while the
     * same item online gives "10030Stand A" and sorts first. Adding 1000 gives orders 0 to 8999 a
     * fixed four digits, so the string order matches the numeric order. A null state counts as
     * offline.
     */
    public final String buildSortKey(MapObjectItem item) {
        return String.format("%s%s%s",
                1000 + item.type.getSearchResultsOrder(),
                item.state == null || item.state == IdleUtils.IdleState.OFFLINE ? 1 : 0, // online items take precedence
                item.title);
    }
}
