/*
 * Holds one border row for greenDAO: name, line styling, an activatedPropertyBoundaries flag and
 * boundsString. It also carries a positions list, loaded lazily from the EHBORDER_POSITION table
 * once EHBorderDao has attached a session. The bounds array is not a database column and is
 * carried through boundsString. onBeforeWriteIntoDB must therefore run before the entity is saved
 * and onAfterReadFromDB after it is loaded, or the array and the text drift apart. getPositions
 * queries once by id and then keeps the list.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class EHBorder {

    public Long id;
    public String name;
    public String lineColor;
    public Double lineWidth;
    public Float lineOpacity;
    public Boolean activatedPropertyBoundaries;
    public String boundsString;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHBorderDao myDao;

    public List<EHBorderPosition> positions;

    /** Bounding box from the server (west, south, east, north); kept in the database as boundsString. */
    public Double[] bounds;

    public EHBorder() {
    }

    public EHBorder(Long id, String name, String lineColor, Double lineWidth, Float lineOpacity, Boolean activatedPropertyBoundaries, String boundsString) {
        this.id = id;
        this.name = name;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.lineOpacity = lineOpacity;
        this.activatedPropertyBoundaries = activatedPropertyBoundaries;
        this.boundsString = boundsString;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHBorderDao() : null;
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

    public Boolean getActivatedPropertyBoundaries() {
        return activatedPropertyBoundaries;
    }

    public void setActivatedPropertyBoundaries(Boolean activatedPropertyBoundaries) {
        this.activatedPropertyBoundaries = activatedPropertyBoundaries;
    }

    public String getBoundsString() {
        return boundsString;
    }

    public void setBoundsString(String boundsString) {
        this.boundsString = boundsString;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHBorderPosition> getPositions() {
        if (positions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHBorderPositionDao targetDao = daoSession.getEHBorderPositionDao();
            List<EHBorderPosition> positionsNew = targetDao._queryEHBorder_Positions(id);
            // The repeated null check under the lock keeps whichever list was stored first when
            // two threads load together.
            synchronized (this) {
                if (positions == null) {
                    positions = positionsNew;
                }
            }
        }
        return positions;
    }

    public Double[] getBounds() {
        return bounds;
    }

    public boolean hasBounds() {
        // Only exactly four values count as bounds; an array of any other length, or null, is
        // treated as absent.
        return bounds != null && bounds.length == 4;
    }

    /** Stores the bounds as comma-separated text in boundsString. */
    public void onBeforeWriteIntoDB() {
        // TextUtils.join writes each Double's toString, so {-1.5, 2.0, 3.0, 4.0} becomes
        // "-1.5,2.0,3.0,4.0". Without four values boundsString is cleared to null.
        boundsString = hasBounds() ? TextUtils.join(",", bounds) : null;
    }

    /** Restores the bounds from boundsString. */
    public void onAfterReadFromDB() {
        // Both null and empty text clear bounds rather than producing an array.
        if (TextUtils.isEmpty(boundsString)) {
            bounds = null;
            return;
        }
        String[] parts = boundsString.split(",");
        // The array takes as many entries as the text has parts, so text with three parts gives a
        // three-entry array that hasBounds rejects. A part that is not a number makes
        // Double.valueOf throw NumberFormatException.
        bounds = new Double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bounds[i] = Double.valueOf(parts[i]);
        }
    }

}
