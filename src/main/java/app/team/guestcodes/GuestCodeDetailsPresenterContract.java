/*
 * Actions the guest code details screen sends to its presenter: add a code, pick a date, or tap a
 * code row or its button.
 */
package app.team.guestcodes;

import app.mvp.BasePresenter;

import org.joda.time.DateTime;

public interface GuestCodeDetailsPresenterContract extends BasePresenter<GuestCodeDetailsView> {

	void onAddGuestCodeClicked();

	void onDateSelected(DateTime date);

	void onGuestCodeClicked(Long itemId);

	void onGuestCodeButtonClicked(Long itemId);
}
