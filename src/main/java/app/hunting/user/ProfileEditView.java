/*
 * View contract that receives spinner data to display.
 */
package app.hunting.user;

import app.mvp.MvpView;

public interface ProfileEditView extends MvpView {
    void showData(SpinnerData data);
}
