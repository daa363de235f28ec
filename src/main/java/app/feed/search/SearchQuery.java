/*
 * Plain mutable search query that holds the text plus which objects and which fields to search.
 */
package app.feed.search;

import com.application.hunting.feed.search.enums.SearchFields;
import com.application.hunting.feed.search.enums.SearchObjects;

public class SearchQuery {
    public String text;
    public SearchObjects searchObjects;
    public SearchFields searchFields;

    public SearchQuery() {
        // Leaves all three fields null.
        this(null, null, null);
    }

    public SearchQuery(String text, SearchObjects searchObjects, SearchFields searchFields) {
        this.text = text;
        this.searchObjects = searchObjects;
        this.searchFields = searchFields;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, giving for example: searchText: null |
        // searchObjects: null | searchFields: null.
        return String.format("searchText: %s | searchObjects: %s | searchFields: %s", this.text, this.searchObjects, this.searchFields);
    }
}
