/*
 * Image presenter that can also tell whether its content belongs to the current user.
 */
package app.feed.profile;

import app.feed.ui.ImagePresenter;

public interface OwnershipAware extends ImagePresenter {

    boolean isCurrentUser();
}
