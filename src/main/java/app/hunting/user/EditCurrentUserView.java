/*
 * View contract for editing the current user. The profile callbacks in this package call its
 * completion methods on success.
 */
package app.hunting.user;

import com.application.hunting.dao.EHFeedUser;

import app.mvp.MvpView;

public interface EditCurrentUserView extends MvpView {

    void showUser(EHFeedUser phone);

    HunterProfile getProfile();

    void onRequestCompleted();

    void onProfileUpdated();
}
