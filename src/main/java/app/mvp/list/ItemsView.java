/*
 * List view that can replace or append items from an ItemsHolder and toggle its refreshing state.
 */
package app.mvp.list;

import app.mvp.MvpView;

public interface ItemsView<E> extends MvpView {

    void setItems(ItemsHolder<E> items);

    void setRefreshing(boolean refreshing);

    void addItems(ItemsHolder<E> items);

}
