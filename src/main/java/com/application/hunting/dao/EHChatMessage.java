/*
 * Holds one chat message row: sender, text, update time, optional coordinates, a notification
 * flag, a shoot-observed reference and a soft-delete flag. EHChatMessageDao maps these fields to
 * the EHCHAT_MESSAGE table in constructor-argument order.
 */
package com.application.hunting.dao;

public class EHChatMessage {

    public Long id;
    public String username;
    public String message;
    public Long updated;
    public Double latitude;
    public Double longitude;
    /**
     * Primitive, so it is never null; its column is declared NOT NULL and is always written as 1
     * or 0.
     */
    public boolean isNotification;
    public Long shootObservedId;
    /**
     * Boxed and may be null; isDeleted treats null as not deleted.
     */
    public Boolean deleted;

    public EHChatMessage() {
    }

    /**
     * Argument order matches columns 0 to 8 as EHChatMessageDao.readEntity passes them in.
     */
    public EHChatMessage(Long id, String username, String message, Long updated, Double latitude, Double longitude, boolean isNotification, Long shootObservedId, Boolean deleted) {
        this.id = id;
        this.username = username;
        this.message = message;
        this.updated = updated;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isNotification = isNotification;
        this.shootObservedId = shootObservedId;
        this.deleted = deleted;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public boolean getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }

    public Long getShootObservedId() {
        return shootObservedId;
    }

    public void setShootObservedId(Long shootObservedId) {
        this.shootObservedId = shootObservedId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Unboxing only after the null check avoids a NullPointerException; null and false both give
     * false.
     */
    public boolean isDeleted() {
        return deleted != null && deleted;
    }

}
