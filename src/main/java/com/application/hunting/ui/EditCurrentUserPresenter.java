/*
 * Presenter for editing the current user's profile. resume() requests both the user profile and
 * the country list. For each request, the previous callback is flagged cancelled before a new one
 * replaces it in its field. The user callback passes the result to the view's showUser only when
 * the view is attached and showView is true, and it routes errors to the presenter's own onError.
 * isDataValid() checks the profile the view currently holds.
 */
package com.application.hunting.ui;

import android.text.TextUtils;

import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CountriesCallback;
import app.feed2.CountryInfo;
import app.mvp.BasePresenter;
import app.hunting.user.EditCurrentUserView;
import app.hunting.user.HunterProfile;
import app.hunting.user.HunterListCallback;

import java.util.List;

import retrofit.client.Response;

public class EditCurrentUserPresenter extends LcaPresenterBase<EditCurrentUserView>
        implements BasePresenter<EditCurrentUserView> {

  public List<CountryInfo> countries;
  public ApiRequests.EmptyListener<EHFeedUser> userCallback;
  public ApiRequests.EmptyListener<List<CountryInfo>> countriesCallback;
  public ApiRequests.EmptyListener<Response> responseCallback;
  public ApiRequests.EmptyListener<Response> secondResponseCallback;
  public ApiRequests.EmptyListener<Response> thirdResponseCallback;

  @Override
  public void onStart() {
  }

  @Override
  public void pause() {

  }

  @Override
  public void resume() {
    // Passing true pushes the fetched user to the view; with false, the reply only hides the
    // loading indicator.
    loadUser(true);

    if (countriesCallback != null) {
      // Flags the previous listener so its reply, if it still arrives, can be told apart from the
      // request made below.
      countriesCallback.cancelled = true;
    }
    countriesCallback = new HunterListCallback(this);
    onSuccess();
    ApiRequests apiRequests = this.apiRequests;
    // The HunterListCallback is what receives the country list; CountriesCallback wraps it with
    // apiRequests and is the object handed to the service.
    CountriesCallback callback = new CountriesCallback(apiRequests, countriesCallback);
    apiRequests.service.fetchCountries(callback);
  }

  /**
   * Calls are not queued: each call supersedes the previous request's listener by flagging it
   * cancelled.
   */
  public final void loadUser(final Boolean showView) {
    if(userCallback != null) {
      userCallback.cancelled = true;
    }
    userCallback = new ApiRequests.EmptyListener<EHFeedUser>() {
      @Override
      public void onSuccess(EHFeedUser result) {
        // Runs on every success, so the indicator is cleared even when showView is false.
        hideLoadingIfAttached();
        if(isViewAttached() && showView) {
          view.showUser(result);
        }
      }

      @Override
      public void onError(EHAPIError error) {
        EditCurrentUserPresenter.this.onError(error);
      }
    };
    onSuccess();
    apiRequests.fetchCurrentUserFeedProfile(userCallback);
  }

  /**
   * The name may not be blank and the description keeps to the 500 characters its label names.
   */
  public boolean isDataValid() {
    // view is read without an attach check, so call this only while a view is bound. A null or
    // empty first name fails, and a null description passes.
    HunterProfile profile = view.getProfile();
    return !TextUtils.isEmpty(profile.firstName)
        && (profile.hunterDescription == null || profile.hunterDescription.length() <= 500);
  }
}
