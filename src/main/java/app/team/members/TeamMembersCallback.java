/*
 * Handles the list of team users. On success it splits the users into members and guests on fresh
 * lists, sets usersLoaded, and calls updateViewIfLoaded, the same step PendingInvitesCallback
 * takes after storing dogs. On failure it cancels pending loads and reports the error.
 */
package app.team.members;

import com.application.hunting.dao.EHUser;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.members.TeamMembersPresenter;

import api.callback.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class TeamMembersCallback extends ApiRequests.EmptyListener {

   public final TeamMembersPresenter presenter;

   public TeamMembersCallback(TeamMembersPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(EHAPIError error) {
      presenter.cancelPendingLoads();
      presenter.onError(error);
   }

   @Override
   public void onSuccess(Object response) {
      List<EHUser> users = (List<EHUser>)response;
      // Fresh lists replace any left from an earlier load, so a repeated response does not add the
      // same users twice.
      presenter.members = new ArrayList<>();
      presenter.guests = new ArrayList<>();
      // Users with the guest role are listed apart from regular members
      for (EHUser user : users) {
         if (user.hasGuestRole()) {
            presenter.guests.add(user);
            continue;
         }
         presenter.members.add(user);
      }
      presenter.usersLoaded = true;
      TeamMembersPresenter.updateViewIfLoaded(presenter);
   }

}
