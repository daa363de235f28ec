/*
 * Holds one area row: a nullable id, a name, border and fill styling values, and a lazily loaded
 * list of its positions. EHAreaDao builds it from a cursor. On attach, EHAreaDao calls
 * __setDaoSession, which gives the area the session it needs to load positions. getPositions
 * fetches the list once through EHAreaPositionDao, using this area's id, and caches it. An object
 * that was never attached throws instead of loading.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class EHArea {

    public Long id;
    public String name;
    public String borderColor;
    public Double borderWidth;
    public Float borderOpacity;
    public String fillColor;
    public Float fillOpacity;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHAreaDao myDao;

    /**
     * Cached to-many result. Null means not loaded yet, so getPositions queries again only while
     * this stays null.
     */
    public List<EHAreaPosition> positions;

    public EHArea() {
    }

    public EHArea(Long id, String name, String borderColor, Double borderWidth, Float borderOpacity, String fillColor, Float fillOpacity) {
        this.id = id;
        this.name = name;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.borderOpacity = borderOpacity;
        this.fillColor = fillColor;
        this.fillOpacity = fillOpacity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getEHAreaDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public Double getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(Double borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Float getBorderOpacity() {
        return borderOpacity;
    }

    public void setBorderOpacity(Float borderOpacity) {
        this.borderOpacity = borderOpacity;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public Float getFillOpacity() {
        return fillOpacity;
    }

    public void setFillOpacity(Float fillOpacity) {
        this.fillOpacity = fillOpacity;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHAreaPosition> getPositions() {
        if (positions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHAreaPositionDao targetDao = daoSession.getEHAreaPositionDao();
            // The query runs outside the lock, so two threads may both query. The check inside the
            // lock keeps whichever list is stored first, so every caller gets the same list
            // object.
            List<EHAreaPosition> positionsNew = targetDao._queryEHArea_Positions(id);
            synchronized (this) {
                if (positions == null) {
                    positions = positionsNew;
                }
            }
        }
        // Rows added to the table later are not seen here. The cached list is kept until positions
        // is set back to null.
        return positions;
    }

}
