/*
 * Presenter contract for the post receivers screen, bound to PostReceiversView and adding no
 * methods.
 */
package app.feed.receivers;

import app.mvp.BasePresenter;

public interface PostReceiversContract extends BasePresenter<PostReceiversView> {
}
