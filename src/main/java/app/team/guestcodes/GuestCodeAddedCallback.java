/*
 * Handles the reply to creating a guest code. On success it reloads every guest code from local
 * storage and sorts them by end date. It then finds the new code's position and passes it to the
 * presenter's view refresh, and asks an attached view to show a share message. On failure it
 * cancels the pending create request before reporting the error.
 */
package app.team.guestcodes;

import com.application.hunting.dao.EHGuestCode;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.Login;
import com.application.hunting.team.guest_codes.GuestCodesPresenter;

import api.callback.ApiRequests;
import app.dao.DaoAccess;
import app.image.util.ShareUtils;

import java.util.Collections;

public class GuestCodeAddedCallback extends ApiRequests.EmptyListener {

   public final GuestCodesPresenter presenter;

   public GuestCodeAddedCallback(GuestCodesPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(EHAPIError error) {
      presenter.cancelCreateRequest();
      presenter.onError(error);
   }

   @Override
   public void onSuccess(Object response) {

      EHGuestCode guestCode = (EHGuestCode)response;

      // The list comes from DaoAccess, not from the response, so the loop below finds the new code
      // only if the store already holds its id.
      presenter.guestCodes = DaoAccess.getGuestCodes();
      Collections.sort(presenter.guestCodes, GuestCodesPresenter::compareByEndDate);

      // Position of the new code in the sorted list, -1 if not found
      int scrollPos = -1;

      Long guestCodeId = guestCode.getId();
      // A null id or a null list leaves scrollPos at -1, which updateView then receives as it is.
      if (guestCodeId != null && presenter.guestCodes != null) {
         for (int i = 0; i < presenter.guestCodes.size(); i++) {
            if (guestCodeId.equals(presenter.guestCodes.get(i).getId())) {
               scrollPos = i;
               break;
            }
         }
      }

      presenter.updateView(scrollPos);

      if (presenter.isViewAttached()) {

         Login.Response.Team currentTeam = ShareUtils.getCurrentTeam();
         // With no current team, the share message gets an empty team name.
         String teamName = currentTeam != null ? currentTeam.getName() : "";
         presenter.view.showShareMessage(teamName, guestCode.getCode());
      }
   }
}
