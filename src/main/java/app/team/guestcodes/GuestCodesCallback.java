/*
 * Handles the fetch of the guest code list. On success the response list replaces the presenter's
 * codes and is sorted in place by end date. The view is then refreshed at scroll position 0. On
 * failure the pending fetch is cancelled before the error is reported.
 */
package app.team.guestcodes;

import com.application.hunting.dao.EHGuestCode;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.guest_codes.GuestCodesPresenter;

import api.callback.ApiRequests;

import java.util.Collections;
import java.util.List;

public class GuestCodesCallback extends ApiRequests.EmptyListener {

   public final GuestCodesPresenter presenter;

   public GuestCodesCallback(GuestCodesPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(EHAPIError error) {
      presenter.cancelFetchRequest();
      presenter.onError(error);
   }

   @Override
   public void onSuccess(Object response) {

      presenter.guestCodes = (List<EHGuestCode>)response;
      Collections.sort(presenter.guestCodes, GuestCodesPresenter::compareByEndDate);
      presenter.updateView(0);
   }
}
