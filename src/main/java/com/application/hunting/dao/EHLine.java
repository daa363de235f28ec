/*
 * Holds one drawn line's style (color, width and opacity) and a lazily loaded list of
 * EHLinePosition rows for it. getPositions needs a DaoSession, which EHLineDao.attachEntity sets.
 * It loads the list through EHLinePositionDao once and keeps it for later calls.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class EHLine {

    public Long id;
    public String name;
    public String lineColor;
    public Double lineWidth;
    /**
     * Float here, but stored in a REAL column. EHLineDao binds it as a double and reads it back
     * with getFloat.
     */
    public Float lineOpacity;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHLineDao myDao;

    /**
     * Null means not loaded. Once set, getPositions returns this same list without querying again.
     */
    public List<EHLinePosition> positions;

    public EHLine() {
    }

    public EHLine(Long id, String name, String lineColor, Double lineWidth, Float lineOpacity) {
        this.id = id;
        this.name = name;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.lineOpacity = lineOpacity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session, myDao is cleared and getPositions throws DaoException.
        myDao = daoSession != null ? daoSession.getEHLineDao() : null;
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

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public Double getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(Double lineWidth) {
        this.lineWidth = lineWidth;
    }

    public Float getLineOpacity() {
        return lineOpacity;
    }

    public void setLineOpacity(Float lineOpacity) {
        this.lineOpacity = lineOpacity;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHLinePosition> getPositions() {
        if (positions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHLinePositionDao targetDao = daoSession.getEHLinePositionDao();
            List<EHLinePosition> positionsNew = targetDao._queryEHLine_Positions(id);
            // The query runs outside the lock. If two threads load at once, only the first list is
            // kept, and both get it.
            synchronized (this) {
                if (positions == null) {
                    positions = positionsNew;
                }
            }
        }
        return positions;
    }

}
