/*
 * Wraps a list of items together with a refreshing flag that starts as false.
 */
package app.mvp.list;

import java.util.List;

public class ItemsHolder<E> {

    public List<E> items;

    public boolean refreshing = false;

    public ItemsHolder(List<E> items) {
        this.items = items;
    }
}
