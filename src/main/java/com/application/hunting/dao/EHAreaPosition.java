/*
 * Holds one point of an area: an id, a latitude and longitude, and ehAreaId, the id of the EHArea
 * it belongs to. getEHArea loads that area through the session's EHAreaDao and caches it, together
 * with the key it was loaded for. It reloads whenever ehAreaId has changed since then. setEHArea
 * updates the object, the id and the cached key together.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHAreaPosition {

    public Long id;
    public Double latitude;
    public Double longitude;
    public Long ehAreaId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHAreaPositionDao myDao;

    public EHArea eHArea;
    /**
     * Key that eHArea was loaded for. Comparing it with ehAreaId shows whether the cached area is
     * stale.
     */
    public transient Long eHArea__resolvedKey;

    public EHAreaPosition() {
    }

    public EHAreaPosition(Long id, Double latitude, Double longitude, Long ehAreaId) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ehAreaId = ehAreaId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHAreaPositionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getEhAreaId() {
        return ehAreaId;
    }

    public void setEhAreaId(Long ehAreaId) {
        this.ehAreaId = ehAreaId;
    }

    /** To-one relationship, resolved on first access. */
    public EHArea getEHArea() {
        Long __key = this.ehAreaId;
        // For example, after setEhAreaId(7) with a cache for key 3, the keys differ and area 7 is
        // loaded. While no key has been resolved yet, every call loads.
        if (eHArea__resolvedKey == null || !eHArea__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHAreaDao targetDao = daoSession.getEHAreaDao();
            EHArea eHAreaNew = targetDao.load(__key);
            synchronized (this) {
                eHArea = eHAreaNew;
                eHArea__resolvedKey = __key;
            }
        }
        return eHArea;
    }

    public void setEHArea(EHArea eHArea) {
        synchronized (this) {
            this.eHArea = eHArea;
            // Setting null clears both the link and the id. An area with no id yet also leaves
            // ehAreaId null.
            ehAreaId = eHArea == null ? null : eHArea.getId();
            eHArea__resolvedKey = ehAreaId;
        }
    }

}
