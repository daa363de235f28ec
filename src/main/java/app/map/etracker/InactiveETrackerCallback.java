/*
 * Handles the inactive e-trackers returned by an API request and raises the inactive-tracker alert
 * at most once per response. The alert fires for the first tracker that needs no subscription and
 * whose entry for the given team is not selected; a null list does nothing.
 */
package app.map.etracker;

import com.application.hunting.R;
import com.application.hunting.network.model.Login;
import com.application.hunting.network.model.etracks.ETracker;

import api.callback.ApiRequests;

import java.util.List;

public class InactiveETrackerCallback extends ApiRequests.AbstractListener<List<ETracker>> {

    public final EtrackerAlertDialog alertDialog;

    public final Login.Response.Team team;

    public InactiveETrackerCallback(EtrackerAlertDialog alertDialog, Login.Response.Team team) {
        this.alertDialog = alertDialog;
        this.team = team;
    }

    @Override
    public void onSuccess(List<ETracker> inactiveETrackers) {
        if (inactiveETrackers != null) {
            long teamId = team.getId();
            for (ETracker etracker : inactiveETrackers) {
                if (!etracker.isNeedSubscription() && !etracker.getTeamById(teamId).isSelected()) {
                    alertDialog.showAlert(R.string.alert_has_inactive_etrackers_title, R.string.alert_has_inactive_etrackers_message);
                    // Stopping at the first match keeps one response from showing the alert
                    // several times.
                    break;
                }
            }
        }
    }
}
