/*
 * Lists the kinds of map object, each with a rank for ordering search results, from USER at 0 to
 * GROUND at 4.
 */
package com.application.hunting.map;

public enum MapObjectType {
    GROUND(4),
    STAND(3),
    USER(0),
    DOG(1),
    LABEL(2);

    private final int searchResultsOrder;

    MapObjectType(int searchResultsOrder) {
        this.searchResultsOrder = searchResultsOrder;
    }

    public int getSearchResultsOrder() {
        return searchResultsOrder;
    }
}
