package app.quaterel;

import api.callback.ApiRequests;
import app.hunting.payload.support.AuthResponse;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.ui.map.menu_forms.SupportFragment;

/**
 * Handles upload completion before creating a support ticket.
 */
public class SupportUploadCallback extends ApiRequests.FragmentCallback {

  public final SupportFragment fragment;
  public final boolean replaceExisting;

  /**
   * Creates a callback bound to a fragment and upload mode.
   *
   * @param fragment host fragment
   * @param replaceExisting flag passed on to the fragment
   */
  public SupportUploadCallback(SupportFragment fragment, boolean replaceExisting) {
    this.fragment = fragment;
    this.replaceExisting = replaceExisting;
  }

  @Override
  public void onError(EHAPIError apiError) {
    fragment.hideLoading();
    SupportFragment.handleSupportError(fragment, apiError, replaceExisting);
  }

  @Override
  public void onSuccess(Object result) {
    AuthResponse response = (AuthResponse) result;
    fragment.hideLoading();
    // Replaces any previous attachments with the single upload token before the ticket is sent, so
    // the ticket carries it.
    fragment.attachmentPaths = new String[]{response.upload.token};
    fragment.sendTicket(replaceExisting);
  }

}
