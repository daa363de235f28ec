/*
 * Guest codes list screen: it shows either an empty state or a full data update.
 */
package app.team.guestcodes;

import app.mvp.MvpView;

public interface GuestCodesView extends MvpView {

    void showEmptyState();

    void showData(GuestCodeJoinedData data);
}
