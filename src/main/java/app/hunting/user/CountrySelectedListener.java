/*
 * Puts the name of the country picked in a searchable spinner dialog into the edit fragment's
 * country field.
 */
package app.hunting.user;

import app.feed2.CountryInfo;

import com.application.hunting.dialogs.EHSpinnerWithSearchingDialog;
import com.application.hunting.ui.EditCurrentUserFragment;

public class CountrySelectedListener implements EHSpinnerWithSearchingDialog.SpinnerCallback {
    public final EditCurrentUserFragment fragment;
    public CountrySelectedListener(EditCurrentUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpinnerItemPicked(Object obj, EHSpinnerWithSearchingDialog.SpinnerType type) {
        // The picked object is cast to CountryInfo without a check, and the spinner type is
        // ignored. Any other item type raises ClassCastException.
        CountryInfo info = (CountryInfo) obj;
        fragment.countryEditText.setText(info.name);
    }
}
