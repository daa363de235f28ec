/*
 * Holds one reported location of a user, with coordinates, bearing, accuracy, role, device and an
 * update number, as the entity behind EHUserPositionDao's table. The username field is the link to
 * EHUser: setEHUser sets the related user and copies its username in the same step, and the DAO
 * attaches a session when it handles the entity. pathPositions and eHUser are plain fields with no
 * column of their own.
 */
package com.application.hunting.dao;

import java.util.List;

public class EHUserPosition {

    public Long id;
    /**
     * Stored by the DAO as INTEGER 1 or 0 and read back as true for any non-zero value; null stays
     * null.
     */
    public Boolean modified;
    public Long updated;
    public String huntRole;
    public String deviceId;
    public Double latitude;
    public Double longitude;
    public Double bearing;
    public Double accuracy;
    public String username;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHUserPositionDao myDao;

    /**
     * Set only through setEHUser or direct field access; nothing in this class loads it from the
     * database.
     */
    public EHUser eHUser;

    /** Earlier samples of the same user sent along with this position by the server; not stored. */
    public List<EHUserPosition> pathPositions;

    public EHUserPosition() {
    }

    public EHUserPosition(Long id, Boolean modified, Long updated, String huntRole, String deviceId, Double latitude, Double longitude, Double bearing, Double accuracy, String username) {
        this.id = id;
        this.modified = modified;
        this.updated = updated;
        this.huntRole = huntRole;
        this.deviceId = deviceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
        this.accuracy = accuracy;
        this.username = username;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // When the session is null myDao is cleared as well, so the entity is no longer tied to
        // any DAO.
        myDao = daoSession != null ? daoSession.getEHUserPositionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getModified() {
        return modified;
    }

    public void setModified(Boolean modified) {
        this.modified = modified;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getHuntRole() {
        return huntRole;
    }

    public void setHuntRole(String huntRole) {
        this.huntRole = huntRole;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public Double getBearing() {
        return bearing;
    }

    public void setBearing(Double bearing) {
        this.bearing = bearing;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEHUser(EHUser eHUser) {
        // Locking on the entity keeps the related user and the copied username from being seen out
        // of step by other threads that also lock on it; a null user clears the username too.
        synchronized (this) {
            this.eHUser = eHUser;
            username = eHUser == null ? null : eHUser.getUsername();
        }
    }

    public List<EHUserPosition> getPathPositions() {
        return pathPositions;
    }

}
