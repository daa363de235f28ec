/*
 * Presenter contract for the guest codes list; it adds nothing to BasePresenter beyond its view
 * type.
 */
package app.team.guestcodes;

import app.mvp.BasePresenter;

public interface GuestCodesPresenterContract extends BasePresenter<GuestCodesView> {
}
