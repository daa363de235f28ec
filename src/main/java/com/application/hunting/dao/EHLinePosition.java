/*
 * Holds one latitude/longitude point that belongs to a line, keyed by id and pointing at its
 * parent through ehLineId. EHLinePositionDao builds these points from cursor rows and attaches a
 * DaoSession. After that, getEHLine can load the parent EHLine lazily and cache it against the
 * foreign key it was loaded for. setEHLine keeps the object reference, the foreign key and the
 * cache key in step, so the next getEHLine returns the set object without reading the database.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHLinePosition {

    public Long id;
    public Double latitude;
    public Double longitude;
    public Long ehLineId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHLinePositionDao myDao;

    public EHLine eHLine;
    /**
     * Foreign key value that the cached eHLine was loaded or set for; when it differs from
     * ehLineId, the next getEHLine reloads.
     */
    public transient Long eHLine__resolvedKey;

    public EHLinePosition() {
    }

    public EHLinePosition(Long id, Double latitude, Double longitude, Long ehLineId) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ehLineId = ehLineId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHLinePositionDao() : null;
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

    public Long getEhLineId() {
        return ehLineId;
    }

    public void setEhLineId(Long ehLineId) {
        this.ehLineId = ehLineId;
    }

    /** To-one relationship, resolved on first access. */
    public EHLine getEHLine() {
        Long __key = this.ehLineId;
        if (eHLine__resolvedKey == null || !eHLine__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHLineDao targetDao = daoSession.getEHLineDao();
            EHLine eHLineNew = targetDao.load(__key);
            // The load runs outside the lock, and only the object and its key are written
            // together, in the same way setEHLine writes them.
            synchronized (this) {
                eHLine = eHLineNew;
                eHLine__resolvedKey = __key;
            }
        }
        return eHLine;
    }

    public void setEHLine(EHLine eHLine) {
        synchronized (this) {
            this.eHLine = eHLine;
            // Passing null clears the foreign key as well as the cached object.
            ehLineId = eHLine == null ? null : eHLine.getId();
            eHLine__resolvedKey = ehLineId;
        }
    }

}
