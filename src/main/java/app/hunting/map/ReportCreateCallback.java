/*
 * Handles the result of the request that creates a report item image. Both outcomes first dismiss
 * the dialog tagged as the report item creation screen. An error then shows the translated server
 * message in a snackbar on the activity's content view. A success clears the API's pending result
 * and submits the report item held by the saver for its fragment.
 */
package app.hunting.map;

import android.app.Activity;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportItemCreateFragment;
import com.application.hunting.utils.ui.DialogUtils;

import api.callback.ApiRequests;
import app.hunting.HuntingReportItemData;
import app.image.util.ShareUtils;
import app.translation.ui.TranslationManager;

public class ReportCreateCallback extends ApiRequests.EmptyListener<HuntingReportItemData.HuntingReportItemImage> {
    public final HuntingMapFragment.ReportItemSaver owner;

    public ReportCreateCallback(HuntingMapFragment.ReportItemSaver owner) {
        this.owner = owner;
    }

    @Override
    public void onError(EHAPIError error) {
        // owner.fragment must still be attached, because getActivity() is dereferenced here
        // without a null check.
        DialogUtils.dismissDialog(owner.fragment.getActivity().getSupportFragmentManager(), HuntingReportItemCreateFragment.TAG);
        Activity activity = owner.fragment.getActivity();
        Integer duration = 0;
        TranslationManager translator = TranslationManager.getInstance();
        ShareUtils.showSnackbar(activity.getWindow().getDecorView().findViewById(android.R.id.content),
                translator.translateText(error.getErrorMessage()), null, null, duration, null);
    }

    @Override
    public void onSuccess(HuntingReportItemData.HuntingReportItemImage result) {
        // Same precondition: the fragment's activity is used without a check.
        DialogUtils.dismissDialog(owner.fragment.getActivity().getSupportFragmentManager(), HuntingReportItemCreateFragment.TAG);
        EasyhuntApp.apiRequests.setPendingResult(null);
        HuntingMapFragment.submitReportItem(owner.fragment, owner.reportItem);
    }
}
