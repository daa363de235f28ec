/*
 * Finishes the guest code redemption request: both outcomes first call AppUtils.showFirstDialog,
 * errors become an alert whose text depends on the error type, and success notifies listeners and
 * hands the joined team's id to the hosting activity, whichever of the two known kinds it is.
 * Cancellation is decided by CallbackUtils.
 */
package app.quaterel;

import android.content.Context;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.payload.message.MessageNotice;
import app.map2.MapHolder;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.temp_guests.UseGuestCodeResponse;
import com.application.hunting.ui.map.menu_forms.ConnectWithGuestCodeFragment;
import com.application.hunting.utils.ui.DialogUtils;

/**
 * Handles guest code redemption API results for the guest connection flow.
 */
public class GuestCodeCallback implements ApiRequests.Listener {

  public final ConnectWithGuestCodeFragment fragment;

  /**
   * Creates a callback for the provided fragment.
   *
   * @param fragment fragment hosting the guest connection form
   */
  public GuestCodeCallback(ConnectWithGuestCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(EHAPIError apiError) {
    AppUtils.showFirstDialog();
    Context context = fragment.getContext();
    String errorTitle = apiError.getErrorTitle();
    String message;
    // error type ordinal 12 is a wrong guest code, 13 is an existing membership
    switch (apiError.getErrorType().ordinal()) {
      case 12:
        message = fragment.textFormatter.getTranslatedString(R.string.error_wrong_guest_code_message);
        break;
      case 13:
        message = fragment.textFormatter.getTranslatedString(R.string.error_set_team_already_member_message);
        break;
      // Any other error joins the generic title and message on two lines, adding a full stop to a
      // title without one; a title "Cannot join" gives "Cannot join." then the message.
      default:
        String title = fragment.textFormatter.getTranslatedString(R.string.error_set_team_title);
        String text = fragment.textFormatter.getTranslatedString(R.string.error_set_team_message);
        message = String.format("%s\n%s", !title.endsWith(".") ? title + "." : title, text);
        break;
    }
    // The dialog title comes from the API error, while the body is the translated text chosen
    // above.
    DialogUtils.showAlert(context, errorTitle, message);
  }

  @Override
  public void onSuccess(Object response) {
    UseGuestCodeResponse useGuestCodeResponse = (UseGuestCodeResponse) response;
    AppUtils.showFirstDialog();
    // The notice is posted only while the fragment is still added; the activity checks below run
    // either way.
    if (fragment.isAdded()) {
      EasyhuntApp.eventBus.post(new MessageNotice());
    }
    // An activity that is neither MapHolder nor LoginActivity receives no team id.
    if (fragment.getActivity() instanceof MapHolder) {
      ((MapHolder)fragment.getActivity()).setRenderMode(useGuestCodeResponse.getTeamId());
    }
    if (fragment.getActivity() instanceof LoginActivity) {
      ((LoginActivity)fragment.getActivity()).switchTeam(useGuestCodeResponse.getTeamId());
    }
  }

  @Override
  public boolean isCancelled() {
    return CallbackUtils.isCancelled(this);
  }

}
