/*
 * Holds one rectangle row: styling values plus the ids of two corner rows, with the corner objects
 * loaded lazily through a DAO session. EHRectangleDao builds instances from cursors and calls
 * __setDaoSession when it attaches them. Only after that can getNePosition or getSwPosition load a
 * corner whose cached key no longer matches its id field. The corner setters keep object, id and
 * cached key in step, and the insertCascade methods store a corner before the rectangle, so the
 * rectangle row gets the corner's new id.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHRectangle {

    public Long id;
    public String name;
    public String borderColor;
    public Double borderWidth;
    public Float borderOpacity;
    public String fillColor;
    public Float fillOpacity;
    public Long nePositionId;
    public Long swPositionId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHRectangleDao myDao;

    public EHRectangleNePosition nePosition;
    /**
     * Id that the cached nePosition was loaded or set for. It is transient like the session, so a
     * deserialized rectangle has neither, and its getter throws on first use.
     */
    public transient Long nePosition__resolvedKey;

    public EHRectangleSwPosition swPosition;
    public transient Long swPosition__resolvedKey;

    public EHRectangle() {
    }

    public EHRectangle(Long id, String name, String borderColor, Double borderWidth, Float borderOpacity, String fillColor, Float fillOpacity, Long nePositionId, Long swPositionId) {
        this.id = id;
        this.name = name;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.borderOpacity = borderOpacity;
        this.fillColor = fillColor;
        this.fillOpacity = fillOpacity;
        this.nePositionId = nePositionId;
        this.swPositionId = swPositionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null as well, and the relation getters throw as soon as they
        // need a load.
        myDao = daoSession != null ? daoSession.getEHRectangleDao() : null;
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

    public Long getNePositionId() {
        return nePositionId;
    }

    public void setNePositionId(Long nePositionId) {
        this.nePositionId = nePositionId;
    }

    public Long getSwPositionId() {
        return swPositionId;
    }

    public void setSwPositionId(Long swPositionId) {
        this.swPositionId = swPositionId;
    }

    /** To-one relationship, resolved on first access. */
    public EHRectangleNePosition getNePosition() {
        // The id is read once so the comparison, the load and the stored key all use the same
        // value. Example: id 5 with cached key 5 returns the cached corner; after
        // setNePositionId(7) the keys differ and corner 7 is loaded. A null cached key always
        // takes the load branch, so a rectangle without a corner calls load on every access.
        Long __key = this.nePositionId;
        if (nePosition__resolvedKey == null || !nePosition__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHRectangleNePositionDao targetDao = daoSession.getEHRectangleNePositionDao();
            EHRectangleNePosition nePositionNew = targetDao.load(__key);
            // Only the assignment runs under the entity's lock, the same lock setNePosition takes,
            // so object and key are written as a pair; the load itself runs unlocked.
            synchronized (this) {
                nePosition = nePositionNew;
                nePosition__resolvedKey = __key;
            }
        }
        return nePosition;
    }

    public void setNePosition(EHRectangleNePosition nePosition) {
        synchronized (this) {
            this.nePosition = nePosition;
            // The id comes from the given corner. With an id, the next getNePosition returns this
            // object without a load. With a null id (corner not yet inserted), nePositionId and
            // the cached key become null, so the getter loads instead of reusing it.
            nePositionId = nePosition == null ? null : nePosition.getId();
            nePosition__resolvedKey = nePositionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EHRectangleSwPosition getSwPosition() {
        Long __key = this.swPositionId;
        if (swPosition__resolvedKey == null || !swPosition__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHRectangleSwPositionDao targetDao = daoSession.getEHRectangleSwPositionDao();
            EHRectangleSwPosition swPositionNew = targetDao.load(__key);
            synchronized (this) {
                swPosition = swPositionNew;
                swPosition__resolvedKey = __key;
            }
        }
        return swPosition;
    }

    public void setSwPosition(EHRectangleSwPosition swPosition) {
        synchronized (this) {
            this.swPosition = swPosition;
            // As in setNePosition, a corner with no id yet leaves swPositionId and its cached key
            // null, so getSwPosition will load rather than return this object.
            swPositionId = swPosition == null ? null : swPosition.getId();
            swPosition__resolvedKey = swPositionId;
        }
    }

    /** Inserts this rectangle and its north-east corner, linking the two. */
    public void insertCascadeWithNePosition(EHRectangleDao rectangleDao, EHRectangleNePositionDao positionDao) {
        // This reads the field rather than the getter, so it works without a session. The corner
        // is stored first so that it has its row id, and setNePosition copies that id into
        // nePositionId before the rectangle row is written; in the reverse order the row would
        // keep the old or null corner id.
        if (nePosition != null) {
            positionDao.insertOrReplace(nePosition);
            setNePosition(nePosition);
        }
        rectangleDao.insertOrReplace(this);
    }

    /** Inserts this rectangle and its south-west corner, linking the two. */
    public void insertCascadeWithSwPosition(EHRectangleDao rectangleDao, EHRectangleSwPositionDao positionDao) {
        // This uses the same order as the north-east cascade, corner first and rectangle last;
        // only the south-west corner is written here.
        if (swPosition != null) {
            positionDao.insertOrReplace(swPosition);
            setSwPosition(swPosition);
        }
        rectangleDao.insertOrReplace(this);
    }

}
