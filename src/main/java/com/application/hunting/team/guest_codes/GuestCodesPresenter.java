/*
 * Fetches the team's guest codes from the server and creates new ones, reporting to a
 * GuestCodeDetailsView. onStart starts the fetch through a ListStoreCallback, and updateView
 * pushes the held list to the view. From resume until pause or onStop, the presenter is on the
 * event bus, and a FeedLikeEvent reloads the codes from the local database. Each request kind
 * keeps one listener field; starting a new request, or stopping, marks the old listener cancelled.
 */
package com.application.hunting.team.guest_codes;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHGuestCode;
import com.application.hunting.network.model.Login$Response;
import com.application.hunting.network.model.feed.NewMember$UserRole;
import com.application.hunting.utils.EHDateUtils;

import api.callback.ApiRequests;
import api.callback.GuestCodeCallback;
import api.callback.ListStoreCallback;
import app.dao.DaoAccess;
import app.feed.model.FeedLikeEvent;
import app.feed.model.FeedShareEvent;
import app.team.guestcodes.GuestCodeAddedCallback;
import app.team.guestcodes.GuestCodeDetailsPresenterContract;
import app.team.guestcodes.GuestCodeDetailsView;
import app.team.guestcodes.GuestCodesCallback;
import app.team.guestcodes.GuestCodesData;
import app.image.util.ShareUtils;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class GuestCodesPresenter extends LcaPresenterBase<GuestCodeDetailsView> implements GuestCodeDetailsPresenterContract {

    /**
     * The current fetch listener; each onStart replaces it after flagging the previous one
     * cancelled.
     */
    public ApiRequests.EmptyListener<List<EHGuestCode>> guestCodesRequest;
    public ApiRequests.EmptyListener<EHGuestCode> createRequest;
    /**
     * Set in the event handler from the database; updateView sends whatever list is held.
     */
    public List<EHGuestCode> guestCodes;
    public boolean canCreate;

    public GuestCodesPresenter() {
        Login$Response.Team team = ShareUtils.getCurrentTeam();
        // Any role except guest may create codes; with no current team the flag is false.
        canCreate = team != null ? !team.hasRole(NewMember$UserRole.ROLE_GUEST) : false;
    }

    @Override
    public void onStart() {
        // The previous fetch is flagged before the field is replaced, so only one fetch listener
        // is current.
        cancelFetchRequest();

        this.guestCodesRequest = new GuestCodesCallback(this);
        onSuccess();
        ApiRequests client = EasyhuntApp.api;
        ApiRequests.EmptyListener<List<EHGuestCode>> l = this.guestCodesRequest;
        // The same listener fills both listener slots of ListStoreCallback.
        ListStoreCallback callback = new ListStoreCallback(client, l, l);
        client.service.fetchGuestCodes(callback);
    }

    @Override
    public void resume() {
        registerEventBus();
    }

    public final void cancelCreateRequest() {
        ApiRequests.EmptyListener l = this.createRequest;
        if (l != null) {
            l.cancelled = true;
        }
    }

    public final void cancelFetchRequest() {
        ApiRequests.EmptyListener l = this.guestCodesRequest;
        if (l != null) {
            l.cancelled = true;
        }
    }

    /**
     * itemsCount only drives the fragment's auto-scroll, and 0 skips it.
     */
    public final void updateView(int itemsCount) {
        if (isViewAttached()) {
            // update view
            GuestCodesData data = new GuestCodesData(canCreate, this.guestCodes);
            data.count = itemsCount;
            hideLoadingIfAttached();
            view.showGuestCodes(data);
        }
    }

    /**
     * Runs for FeedLikeEvent posts while the presenter is registered; it reads the stored codes,
     * sorts them and refreshes the view without scrolling.
     */
    public void onEventMainThread(FeedLikeEvent event) {
        // get guest codes from DB
        List<EHGuestCode> items = DaoAccess.getGuestCodes();
        // sort items
        Collections.sort(items, GuestCodesPresenter::compareByEndDate);
        // update view
        guestCodes = items;
        updateView(0);
    }

    // guest codes without an end date come first
    public static int compareByEndDate(EHGuestCode item1, EHGuestCode item2) {
        // For example, end dates null, 5 and 3 sort to null, 3, 5, and two nulls compare as equal.
        if (item1.getEndDate() == null) return item2.getEndDate() == null ? 0 : -1;
        if (item2.getEndDate() == null) return 1;
        return item1.getEndDate().compareTo(item2.getEndDate());
    }

    @Override
    public void onDateSelected(DateTime pickedDate) {
        // convert DateTime to UNIX timestamp
        long date = pickedDate.getMillis();
        // For example, 1,700,000,000,999 ms becomes 1,700,000,000 s, because integer division
        // drops the milliseconds.
        Long endDate = date / 1000L;
        // cancel request if present
        cancelCreateRequest();
        // create new request
        this.createRequest = new GuestCodeAddedCallback(this);
        onSuccess();

        ApiRequests client = EasyhuntApp.api;
        ApiRequests.EmptyListener<EHGuestCode> l = this.createRequest;
        GuestCodeCallback callback = new GuestCodeCallback(client, l, l);

        if (endDate == null) {
            client.service.createGuestCode(callback);
        } else {
            client.service.createGuestCode(endDate, callback);
        }
    }

    @Override
    public void onAddGuestCodeClicked() {
        if (isViewAttached()) {
            // The picker opens at the current moment; nothing happens while no view is attached.
            DateTime startDate = DateTime.now(EHDateUtils.h());
            view.showDate(startDate);
        }
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        // Stopping leaves the event bus and flags both outstanding requests cancelled.
        cancelFetchRequest();
        cancelCreateRequest();
    }

    @Override
    public void onGuestCodeClicked(Long guestCodeId) {
        // Tapping a row and tapping its button post the same FeedShareEvent carrying the id.
        eventBus.post(new FeedShareEvent(guestCodeId));
    }

    @Override
    public void onGuestCodeButtonClicked(Long guestCodeId) {
        eventBus.post(new FeedShareEvent(guestCodeId));
    }

    @Override
    public void pause() {
        unregisterEventBus();
    }
}
