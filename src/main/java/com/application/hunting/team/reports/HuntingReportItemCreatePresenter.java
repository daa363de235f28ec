/*
 * Prepares one hunting report item for the create or edit form and passes it to a ReportItemView.
 * Given both a report id and an item id, it requests the stored item from the server through
 * ReportItemEditCallback. Otherwise it builds a new item with defaults: the current user, the
 * tapped position in Mercator units, and the nearest stand within 100 m. onStart requests the team
 * union connection, whose result is applied by onMainTeamLoaded, and shows the item when a view is
 * attached.
 */
package com.application.hunting.team.reports;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHStand;
import com.application.hunting.utils.EHDateUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.HuntingReportItemSaveCallback;
import api.callback.StandLookupCallback;
import app.hunting.HuntingReportItemData;
import app.hunting.MainTeam;
import app.dao.DaoAccess;
import app.mvp.BasePresenter;
import app.hunting.report.callback.ReportItemCreateCallback;
import app.hunting.report.callback.ReportItemEditCallback;
import app.hunting.report.view.ReportItemView;

import java.util.List;

import org.joda.time.DateTime;

import retrofit.client.Response;

public class HuntingReportItemCreatePresenter extends LcaPresenterBase<ReportItemView> implements BasePresenter<ReportItemView> {

    public ApiRequests.EmptyListener<HuntingReportItemData.HuntingReportItemImage> createCallback;
    public ApiRequests.EmptyListener<HuntingReportItemData.HuntingReportItemImage> updateCallback;
    public ApiRequests.EmptyListener<Response> deleteCallback;

    public ApiRequests.EmptyListener<EHHuntingReportItem> reportItemCallback;
    /**
     * In edit mode the constructor leaves this null, so onStart skips showItemDetail until it is
     * assigned.
     */
    public EHHuntingReportItem reportItem;
    public ApiRequests.EmptyListener<List<EHDog>> dogsCallback;
    public List<EHDog> dogs;
    public ApiRequests.EmptyListener<MainTeam> teamUnionCallback;
    /**
     * Set by onMainTeamLoaded; hasMainTeam stays null until that runs.
     */
    public Long mainTeamId;
    public Boolean hasMainTeam;
    public String mainTeamName;
    public HuntingReportItemCreatePresenter(Long reportId, Long id, LatLng location) {
        // Starts a stand download when none are stored locally; the nearest-stand search below
        // only reads what is already stored, so it can find no stand on this pass.
        if (DaoAccess.getStands().size() == 0) {
            EasyhuntApp.apiRequests.loadStands();
        }
        // Both ids are needed to fetch an existing item; if either is null, a new item is built
        // instead.
        if (id != null && reportId != null) {
            if (reportItemCallback != null) {
                reportItemCallback.cancelled = true;
            }
            reportItemCallback = new ReportItemEditCallback(this);
            onSuccess();
            ApiRequests requests = this.apiRequests;
            requests.api.fetchReportItemById(reportId, id, new HuntingReportItemSaveCallback(requests, reportItemCallback, reportId, id));
        } else {
            EHHuntingReportItem item = new EHHuntingReportItem();
            item.setDirection("");
            item.setReportId(reportId);
            item.setPerson(DaoAccess.getUserByNameOrEmail(AppPreferences.getUsername()).getFullName());
            item.setType("SHOOTING");
            item.setNum(new Long(1));

            if(location != null) {
                // Lon and lat are stored as strings in Mercator units, not degrees; stand
                // positions are kept the same way, hence the conversion back with mercatorToLatLng
                // before measuring in metres.
                item.setLon(String.valueOf(AppUtils.degreesToMeters(location.getLongitude())));
                item.setLat(String.valueOf(AppUtils.latToMercatorY(location.getLatitude())));

                // Pick the closest stand within 100 m of the location
                EHStand nearestStand = null;
                // Starts just above the 100 m limit. With stands at 80 m and 40 m the loop ends
                // holding the 40 m one, and a stand at 100.5 m is never chosen. On a tie the
                // earlier stand is kept because the comparison is strict.
                double nearestStandDistance = 101;
                if(DaoAccess.getStands().size() != 0) {
                    for(EHStand s : DaoAccess.getStands()) {
                        LatLng standPosition = AppUtils.mercatorToLatLng(s.getPosition().getLatitude(),s.getPosition().getLongitude());

                        double standDistance = location.distanceTo(standPosition);
                        if(standDistance <= 100 && standDistance < nearestStandDistance) {
                            nearestStand = s;
                            nearestStandDistance = standDistance;
                        }
                    }
                    if(nearestStand != null) {
                        item.setStand(nearestStand.getStandTitle());
                    }
                }
            }
            else {
                // Without a location the coordinates are the string "0.0" and no stand is set.
                item.setLon("0.0");
                item.setLat("0.0");
            }
            item.setTime(EHDateUtils.format(DateTime.now(EHDateUtils.getTimeZone()), EHDateUtils.timeFormatter.withZone(EHDateUtils.getTimeZone())));
            this.reportItem = item;
        }
    }

    /**
     * Wraps an item already in hand, so no fetch is made and no defaults are applied.
     */
    public HuntingReportItemCreatePresenter(EHHuntingReportItem item) {
        if (DaoAccess.getStands().size() == 0) {
            EasyhuntApp.apiRequests.loadStands();
        }
        this.reportItem = item;
    }

    @Override
    public void onStart() {
        if (this.teamUnionCallback != null) {
            this.teamUnionCallback.cancelled = true;
        }
        // The previous team union callback is marked cancelled before the new one is sent, so only
        // the newest callback stays uncancelled.
        this.teamUnionCallback = new ReportItemCreateCallback(this);
        onSuccess();
        ApiRequests apiInterface = EasyhuntApp.apiRequests;
        apiInterface.api.getTeamUnionConnection(new StandLookupCallback(apiInterface, this.teamUnionCallback, this.teamUnionCallback));
        if(isViewAttached()){
            if(reportItem != null)
                view.showItemDetail(reportItem);
        }

    }

    @Override
    public void onStop() {
        unregisterEventBus();
    }

    @Override
    public void resume() {

    }

    @Override
    public void detachView() {
        pause();
        this.view = null;
    }

    public static void onMainTeamLoaded(HuntingReportItemCreatePresenter presenter, MainTeam result) {
        if (result != null) {
            Long l2 = result.mainTeamId;
            presenter.mainTeamId = l2;
            presenter.mainTeamName = result.mainTeamName;
            // For mainTeamId 42 and name "North", hasMainTeam is true; an id of 0 or an empty name
            // gives false, and a null result gives false without touching the id or name.
            presenter.hasMainTeam = Boolean.valueOf((l2.intValue() == 0 || presenter.mainTeamName.length() == 0) ? false : true);
        } else {
            presenter.hasMainTeam = Boolean.FALSE;
        }
        if (presenter.isViewAttached()) {
            presenter.view.showTeamUnionSwitch();
        }
    }

}
