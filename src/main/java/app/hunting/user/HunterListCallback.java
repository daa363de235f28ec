/*
 * Receives the country list from an API request and stores it on the edit-user presenter. Errors
 * go to the presenter's onError.
 */
package app.hunting.user;

import api.callback.ApiRequests;

import app.feed2.CountryInfo;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.ui.EditCurrentUserPresenter;

import java.util.List;

public class HunterListCallback extends ApiRequests.EmptyListener<List<CountryInfo>>  {
    public final EditCurrentUserPresenter presenter;
    public HunterListCallback(EditCurrentUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(List<CountryInfo> response) {
        // The list is assigned to presenter.countries. No view is notified here.
        presenter.countries = response;
    }

}
