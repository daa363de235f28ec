/*
 * Holds one point of a border outline, a latitude and longitude, with ehBorderId linking it to an
 * EHBorder row. getEHBorder loads that border through the attached session and caches it with the
 * key it was loaded for, reloading when ehBorderId changes. setEHBorder updates the object, the id
 * and the cached key under one lock.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHBorderPosition {

    public Long id;
    public Double latitude;
    public Double longitude;
    public Long ehBorderId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHBorderPositionDao myDao;

    public EHBorder eHBorder;
    /**
     * The ehBorderId the cached border was loaded for; null means nothing is cached yet.
     */
    public transient Long eHBorder__resolvedKey;

    public EHBorderPosition() {
    }

    public EHBorderPosition(Long id, Double latitude, Double longitude, Long ehBorderId) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ehBorderId = ehBorderId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHBorderPositionDao() : null;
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

    public Long getEhBorderId() {
        return ehBorderId;
    }

    public void setEhBorderId(Long ehBorderId) {
        this.ehBorderId = ehBorderId;
    }

    /** To-one relationship, resolved on first access. */
    public EHBorder getEHBorder() {
        Long __key = this.ehBorderId;
        // A detached position throws here, before any query. With ehBorderId null the cached key
        // also stays null, so every call queries again.
        if (eHBorder__resolvedKey == null || !eHBorder__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHBorderDao targetDao = daoSession.getEHBorderDao();
            EHBorder eHBorderNew = targetDao.load(__key);
            synchronized (this) {
                eHBorder = eHBorderNew;
                eHBorder__resolvedKey = __key;
            }
        }
        return eHBorder;
    }

    public void setEHBorder(EHBorder eHBorder) {
        synchronized (this) {
            this.eHBorder = eHBorder;
            // A border not yet saved has a null id, so both fields become null and the next
            // getEHBorder call reloads instead of returning the object set here.
            ehBorderId = eHBorder == null ? null : eHBorder.getId();
            eHBorder__resolvedKey = ehBorderId;
        }
    }

}
