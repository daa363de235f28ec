/*
 * Adds to the presenter contract a way to bind a view with a Lifecycle, or to set the view alone.
 */
package app.mvp;

import androidx.lifecycle.Lifecycle;

public interface BasePresenter<V extends MvpView> extends MvpPresenter<V> {

    void bindView(V view, Lifecycle lifecycle);

    void setView(V view);

}
