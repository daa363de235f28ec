/*
 * Holds a circle shape's name, radius, border and fill styling, and a link to its centre, an
 * EHCirclePosition stored in its own table. The centre is kept two ways: centerPositionId is the
 * stored foreign key, and centerPosition is the loaded object, cached together with the key it was
 * loaded for. getCenterPosition loads through the DaoSession set by __setDaoSession.
 * insertCascadeWithPosition writes the centre before the circle, so the circle row gets the
 * centre's key.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHCircle {

    public Long id;
    public String name;
    public Double radius;
    public String borderColor;
    public Double borderWidth;
    public Float borderOpacity;
    public String fillColor;
    public Float fillOpacity;
    public Long centerPositionId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHCircleDao myDao;

    public EHCirclePosition centerPosition;
    /**
     * Key that the cached centerPosition was loaded for; when it differs from centerPositionId,
     * the next get reloads.
     */
    public transient Long centerPosition__resolvedKey;

    public EHCircle() {
    }

    public EHCircle(Long id, String name, Double radius, String borderColor, Double borderWidth, Float borderOpacity, String fillColor, Float fillOpacity, Long centerPositionId) {
        this.id = id;
        this.name = name;
        this.radius = radius;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.borderOpacity = borderOpacity;
        this.fillColor = fillColor;
        this.fillOpacity = fillOpacity;
        this.centerPositionId = centerPositionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao is cleared, and getCenterPosition then throws
        // unless the cached key still matches.
        myDao = daoSession != null ? daoSession.getEHCircleDao() : null;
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

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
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

    public Long getCenterPositionId() {
        return centerPositionId;
    }

    public void setCenterPositionId(Long centerPositionId) {
        this.centerPositionId = centerPositionId;
    }

    /** To-one relationship, resolved on first access. */
    public EHCirclePosition getCenterPosition() {
        Long __key = this.centerPositionId;
        // Example: after loading for id 5, setCenterPositionId(7) makes the keys differ, so the
        // next call loads position 7. With a null centerPositionId the resolved key is also null,
        // so every call goes back to the DAO and needs a session.
        if (centerPosition__resolvedKey == null || !centerPosition__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHCirclePositionDao targetDao = daoSession.getEHCirclePositionDao();
            EHCirclePosition centerPositionNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired assignment of object and key is
            // locked, so both are written together.
            synchronized (this) {
                centerPosition = centerPositionNew;
                centerPosition__resolvedKey = __key;
            }
        }
        return centerPosition;
    }

    public void setCenterPosition(EHCirclePosition centerPosition) {
        synchronized (this) {
            this.centerPosition = centerPosition;
            // If the position has no id yet, the foreign key becomes null; call this after the
            // position is stored to get a real link.
            centerPositionId = centerPosition == null ? null : centerPosition.getId();
            centerPosition__resolvedKey = centerPositionId;
        }
    }

    /** Inserts this circle and its centre, linking the circle to the stored centre. */
    public void insertCascadeWithPosition(EHCircleDao circleDao, EHCirclePositionDao positionDao) {
        if (centerPosition != null) {
            // Storing the centre first gives it an id, and setCenterPosition then copies that id
            // into centerPositionId before the circle row is written. Reversing the order would
            // save the circle with a missing or stale centre key.
            positionDao.insertOrReplace(centerPosition);
            setCenterPosition(centerPosition);
        }
        circleDao.insertOrReplace(this);
    }

}
