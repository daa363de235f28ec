/*
 * Holds one position report for a dog: coordinates, speed, heading, bark data and battery, plus a
 * modified flag and an updated value. Path holds extra samples carried with a report, and
 * fromPathPositionAndDogId turns one such sample into a standalone position for the given dog. No
 * mapping code lives here; the fields are plain public values.
 */
package com.application.hunting.dao;

import app.hunting.payload.PositionSample;

import java.util.List;

public class EHDogPosition {

    public Long id;
    public Long dogId;
    public Boolean modified;
    public Long updated;
    public Double latitude;
    public Double longitude;
    public Float speed;
    public Double degrees;
    public String barkLevel;
    public Integer barksPerMinute;
    public Integer battery;

    /** Earlier samples of the same dog sent along with this position by the server; not stored. */
    public List<PositionSample> path;

    public EHDogPosition() {
    }

    /**
     * The path list is not a constructor argument, so positions built here start with path null.
     */
    public EHDogPosition(Long id, Long dogId, Boolean modified, Long updated, Double latitude, Double longitude, Float speed, Double degrees, String barkLevel, Integer barksPerMinute, Integer battery) {
        this.id = id;
        this.dogId = dogId;
        this.modified = modified;
        this.updated = updated;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.degrees = degrees;
        this.barkLevel = barkLevel;
        this.barksPerMinute = barksPerMinute;
        this.battery = battery;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDogId() {
        return dogId;
    }

    public void setDogId(Long dogId) {
        this.dogId = dogId;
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

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public Double getDegrees() {
        return degrees;
    }

    public void setDegrees(Double degrees) {
        this.degrees = degrees;
    }

    public String getBarkLevel() {
        return barkLevel;
    }

    public void setBarkLevel(String barkLevel) {
        this.barkLevel = barkLevel;
    }

    public Integer getBarksPerMinute() {
        return barksPerMinute;
    }

    public void setBarksPerMinute(Integer barksPerMinute) {
        this.barksPerMinute = barksPerMinute;
    }

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public List<PositionSample> getPath() {
        return path;
    }

    public boolean hasPath() {
        // False for both a null and an empty path, so callers need no separate null check.
        return path != null && !path.isEmpty();
    }

    public static EHDogPosition fromPathPositionAndDogId(Long dogId, PositionSample sample) {
        // Only dogId, updated, latitude, longitude and speed are filled; id, modified, degrees,
        // bark data, battery and path stay null, so an insert lets SQLite choose the id.
        EHDogPosition position = new EHDogPosition();
        position.dogId = dogId;
        // Reads fields directly from sample, so a null sample throws NullPointerException here.
        position.updated = sample.updated;
        position.latitude = sample.latitude;
        position.longitude = sample.longitude;
        position.speed = sample.speed;
        return position;
    }

}
