package app.core.lib.map.model;

/**
 * Event: positions and chat of the team were stored (HuntingReportInfoPresenter refreshes on it).
 */
public class PositionsSyncListener {
}
