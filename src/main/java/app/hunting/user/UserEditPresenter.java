/*
 * Presenter contract for the profile edit view that also keeps a current index that can be read
 * and set.
 */
package app.hunting.user;

import app.mvp.BasePresenter;

/**
 * Presenter for {@link ProfileEditView}
 */
public interface UserEditPresenter extends BasePresenter<ProfileEditView> {

    int getIndex();

    void setIndex(int index);
}
