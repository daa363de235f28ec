/*
 * Plain holder for one stored point with an id and nullable latitude and longitude, read and
 * written column by column by EHCirclePositionDao.
 */
package com.application.hunting.dao;

public class EHCirclePosition {

    public Long id;
    public Double latitude;
    public Double longitude;

    public EHCirclePosition() {
    }

    /**
     * Argument order matches the column order EHCirclePositionDao.readEntity reads.
     */
    public EHCirclePosition(Long id, Double latitude, Double longitude) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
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

}
