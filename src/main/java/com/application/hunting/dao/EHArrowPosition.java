/*
 * Holds one point of an arrow's line, a latitude and longitude, with arrowId linking it to an
 * EHArrow row. getArrow loads that arrow through the attached session and caches it together with
 * the key it was loaded for. It reloads whenever arrowId no longer matches that key. setArrow sets
 * the object, the id and the cached key together.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHArrowPosition {

    public Long id;
    public Double latitude;
    public Double longitude;
    public Long arrowId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHArrowPositionDao myDao;

    public EHArrow arrow;
    /**
     * The arrowId value the cached arrow was loaded for; null means nothing is cached.
     */
    public transient Long arrow__resolvedKey;

    public EHArrowPosition() {
    }

    public EHArrowPosition(Long id, Double latitude, Double longitude, Long arrowId) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.arrowId = arrowId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHArrowPositionDao() : null;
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

    public Long getArrowId() {
        return arrowId;
    }

    public void setArrowId(Long arrowId) {
        this.arrowId = arrowId;
    }

    /** To-one relationship, resolved on first access. */
    public EHArrow getArrow() {
        Long __key = this.arrowId;
        // Changing arrowId with setArrowId makes the next call reload. While arrowId is null the
        // resolved key stays null, so each call goes back to the DAO.
        if (arrow__resolvedKey == null || !arrow__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHArrowDao targetDao = daoSession.getEHArrowDao();
            EHArrow arrowNew = targetDao.load(__key);
            synchronized (this) {
                arrow = arrowNew;
                arrow__resolvedKey = __key;
            }
        }
        return arrow;
    }

    public void setArrow(EHArrow arrow) {
        synchronized (this) {
            this.arrow = arrow;
            // An arrow without an id yet yields a null arrowId and resolved key, so a later
            // getArrow queries again rather than returning this object.
            arrowId = arrow == null ? null : arrow.getId();
            arrow__resolvedKey = arrowId;
        }
    }

}
