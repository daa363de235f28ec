/*
 * Handles a reply listing the team's dogs. On success it stores the list on the presenter, sets
 * dogsLoaded, and calls the static updateViewIfLoaded. TeamMembersCallback makes the same call
 * after setting usersLoaded. On failure it cancels the presenter's pending loads before reporting
 * the error.
 */
package app.team.members;

import com.application.hunting.dao.EHDog;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.members.TeamMembersPresenter;

import api.callback.ApiRequests;

import java.util.List;

public class PendingInvitesCallback extends ApiRequests.EmptyListener {

   public final TeamMembersPresenter presenter;

   public PendingInvitesCallback(TeamMembersPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(EHAPIError error) {
      presenter.cancelPendingLoads();
      presenter.onError(error);
   }

   @Override
   public void onSuccess(Object response) {
      presenter.dogs = (List<EHDog>)response;
      presenter.dogsLoaded = true;
      TeamMembersPresenter.updateViewIfLoaded(presenter);
   }
}
