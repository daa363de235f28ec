/*
 * Plain holder for one latitude/longitude point of an image, with ehImageId naming the owning
 * EHImage row. It has no session link and is read and written through EHImagePositionDao.
 */
package com.application.hunting.dao;

public class EHImagePosition {

    public Long id;
    public Double latitude;
    public Double longitude;
    /**
     * EHImage.insertCascadeWithPositions sets this from the owning image's id, and
     * EHImage.getPositions selects rows by this value.
     */
    public Long ehImageId;

    public EHImagePosition() {
    }

    public EHImagePosition(Long id, Double latitude, Double longitude, Long ehImageId) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ehImageId = ehImageId;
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

    public Long getEhImageId() {
        return ehImageId;
    }

    public void setEhImageId(Long ehImageId) {
        this.ehImageId = ehImageId;
    }

}
