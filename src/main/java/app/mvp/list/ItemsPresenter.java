/*
 * Presenter for an ItemsView list that adds refresh and data-loading calls.
 */
package app.mvp.list;

import app.mvp.BasePresenter;

public interface ItemsPresenter<E> extends BasePresenter<ItemsView<E>> {

    void refresh();

    void loadData();

}
