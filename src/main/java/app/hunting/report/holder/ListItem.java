/*
 * Pairs an untyped list entry with an int view type.
 */
package app.hunting.report.holder;

public class ListItem {
    public Object item;
    public int viewType;

    public ListItem(Object item, int viewType) {
        this.item = item;
        this.viewType = viewType;
    }
}
