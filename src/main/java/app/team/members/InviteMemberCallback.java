package app.team.members;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.members.InviteMemberPresenter;

import api.callback.ApiRequests;
import app.hunting.core.events.members.MemberInvitedEvent;

import retrofit.client.Response;

public class InviteMemberCallback extends ApiRequests.EmptyListener {

   public final InviteMemberPresenter presenter;

   public InviteMemberCallback(InviteMemberPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(EHAPIError error) {

      error.toString();

      presenter.onError(error);
   }

   @Override
   public void onSuccess(Object response) {

      // The response is cast to a retrofit Response, so any other type throws ClassCastException.
      Response response1 = (Response)response;
      response1.getStatus();

      // MemberInvitedEvent is posted even when no view is attached. Loading is hidden only if one
      // is.
      EasyhuntApp.z.e(new MemberInvitedEvent());

      if (presenter.isViewAttached()) {
         presenter.hideLoadingIfAttached();
      }
   }
}
