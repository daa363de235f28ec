/*
 * Holds a hunt report's id, title and updated value, and lazily loads its items from
 * EHMapHuntReportItemDao by matching their reportId to this report's id. Once a session is
 * attached, the first getShootingObservations call runs the query and caches the list. getRawItems
 * returns that cache without touching the database.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class EHMapHuntReport {

    public Long id;
    public String title;
    public Long updated;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHMapHuntReportDao myDao;

    public List<EHMapHuntReportItem> shootingObservations;

    public EHMapHuntReport() {
    }

    public EHMapHuntReport(Long id, String title, Long updated) {
        this.id = id;
        this.title = title;
        this.updated = updated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHMapHuntReportDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHMapHuntReportItem> getShootingObservations() {
        // The list is loaded once and never refreshed here, so items inserted later are not seen
        // through this object.
        if (shootingObservations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHMapHuntReportItemDao targetDao = daoSession.getEHMapHuntReportItemDao();
            List<EHMapHuntReportItem> shootingObservationsNew = targetDao._queryEHMapHuntReport_ShootingObservations(id);
            // Checked again under the lock, so when two threads query at once the first result
            // stored wins and both callers get the same list.
            synchronized (this) {
                if (shootingObservations == null) {
                    shootingObservations = shootingObservationsNew;
                }
            }
        }
        return shootingObservations;
    }

    /**
     * Returns null until getShootingObservations has run, and does not throw on a detached entity.
     */
    public List<EHMapHuntReportItem> getRawItems() {
        return shootingObservations;
    }

}
