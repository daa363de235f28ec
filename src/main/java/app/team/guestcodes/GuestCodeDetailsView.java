/*
 * Screen updates the details presenter can request: the date, the code list and a share message.
 */
package app.team.guestcodes;

import app.mvp.MvpView;

import org.joda.time.DateTime;

public interface GuestCodeDetailsView extends MvpView {

	void showDate(DateTime date);

	void showGuestCodes(GuestCodesData data);

	void showShareMessage(String teamName, String code);
}
