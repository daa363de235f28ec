/*
 * Loads one guest code from the local database and turns it into label/value fields plus a sorted
 * joined-members list for the view. The constructor reads the code and the current team's roles
 * once. onStart, which the fragment calls right after attaching it, builds GuestCodeJoinedData and
 * hands it to showData. onStop cancels any delete request the fragment left in pendingRequest, and
 * detachView drops the view.
 */
package com.application.hunting.team.guest_codes;

import com.application.hunting.R;
import com.application.hunting.common.core.ui.FieldData;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHGuestCode;
import com.application.hunting.network.model.Login$Response;
import com.application.hunting.network.model.feed.NewMember$UserRole;
import com.application.hunting.team.guest_codes.adapters.GuestCodeJoinedItem;
import com.application.hunting.utils.EHDateUtils;

import api.callback.ApiRequests;
import app.dao.DaoAccess;
import app.team.guestcodes.GuestCodeJoinedData;
import app.team.guestcodes.GuestCodesPresenterContract;
import app.team.guestcodes.GuestCodesView;
import app.image.util.ShareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.client.Response;

public class GuestCodeDetailsPresenter extends LcaPresenterBase<GuestCodesView> implements GuestCodesPresenterContract {
    public final Long guestCodeId;
    /**
     * Read once in the constructor; it is null when no code with that id is stored, and then
     * onStart sends an empty data object.
     */
    public final EHGuestCode guestCode;
    public boolean canManage;
    /**
     * Written by the fragment when it sends a delete request; this class uses only its cancelled
     * flag.
     */
    public ApiRequests.EmptyListener<Response> pendingRequest;

    public GuestCodeDetailsPresenter(Long id) {
        guestCodeId = id;
        guestCode = DaoAccess.getGuestCodeById(guestCodeId);
        Login$Response.Team team = ShareUtils.getCurrentTeam();
        // Team admins and editors may manage the code; with no current team the flag is false.
        canManage = team != null && (team.hasRole(NewMember$UserRole.ROLE_TEAMADMIN) || team.hasRole(NewMember$UserRole.ROLE_EDITOR));
    }

    @Override
    public void onStart() {
        if (isViewAttached()) {
            GuestCodeJoinedData result;
            if (null != guestCode) {
                List<FieldData<String>> fields = new ArrayList<>();
                // The fields are numbered 0, 1 and 2 for the code, its start date and its end
                // date.
                fields.add(new FieldData<>(0, R.string.text_guest_code, guestCode.getCode()));
                fields.add(new FieldData<>(1, R.string.text_valid_from,
                        EHDateUtils.n(guestCode.getStartDate())));
                fields.add(new FieldData<>(2, R.string.text_valid_to,
                        EHDateUtils.n(guestCode.getEndDate())));

                List<GuestCodeJoinedItem> items = GuestCodeJoinedItem.getListFrom(guestCode.getJoined());
                // Sorting ignores case on the first text field, so "alpha", "Beta", "gamma" keep
                // that order instead of putting uppercase first.
                Collections.sort(items, (item1, item2) -> item1.getField1Text().compareToIgnoreCase(item2.getField1Text()));
                result = new GuestCodeJoinedData(fields, items, canManage);
            } else {
                result = new GuestCodeJoinedData();
            }
            // update view
            view.showData(result);
        }
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        if (this.pendingRequest != null) {
            this.pendingRequest.cancelled = true;
        }
    }

    @Override
    public void detachView() {
        // Hides any loading indicator while the view is still attached, then clears the view so
        // later onStart calls do nothing.
        hideLoadingIfAttached();
        view = null;
    }
}
