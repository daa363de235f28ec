/*
 * Holds one entry of a hunt report: its kind as a type string, the animal, person, direction,
 * position, image reference and updated value, linked to its report through reportId.
 * EHMapHuntReport collects these entries by reportId through EHMapHuntReportItemDao. getItemType
 * turns the stored type string into a HuntingReportHelper.ReportItemType, and getThumbnailUrl
 * hands the image value to ShareUtils.buildTeamThumbUrl.
 */
package com.application.hunting.dao;

import app.image.util.ShareUtils;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;

public class EHMapHuntReportItem {

    public Long id;
    /**
     * Id of the owning EHMapHuntReport; the report's item query matches on this value.
     */
    public Long reportId;
    public String type;
    public String animalName;
    public String person;
    public String direction;
    /**
     * The coordinates are kept as text exactly as given, unlike the Double fields of
     * EHLinePosition, and nothing here parses them.
     */
    public String lat;
    public String lon;
    public String image;
    public Long updated;

    public EHMapHuntReportItem() {
    }

    public EHMapHuntReportItem(Long id, Long reportId, String type, String animalName, String person, String direction, String lat, String lon, String image, Long updated) {
        this.id = id;
        this.reportId = reportId;
        this.type = type;
        this.animalName = animalName;
        this.person = person;
        this.direction = direction;
        this.lat = lat;
        this.lon = lon;
        this.image = image;
        this.updated = updated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnimalName() {
        return animalName;
    }

    public void setAnimalName(String animalName) {
        this.animalName = animalName;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    /** OBSERVATION and NOTFOUND_GAME name their own kinds; any other type is a shot. */
    public HuntingReportHelper.ReportItemType getItemType() {
        // Calling equals on the constant keeps a null type from throwing, so null falls through to
        // a shot; matching is case-sensitive, so a lowercase observation is also a shot.
        if ("OBSERVATION".equals(type)) {
            return HuntingReportHelper.ReportItemType.HUNT_ITEM_OBSERVED;
        }
        if ("NOTFOUND_GAME".equals(type)) {
            return HuntingReportHelper.ReportItemType.HUNT_ITEM_NOT_FOUND_GAME;
        }
        return HuntingReportHelper.ReportItemType.HUNT_ITEM_SHOT;
    }

    public String getThumbnailUrl() {
        // The image value is passed on as stored, null included.
        return ShareUtils.buildTeamThumbUrl(image);
    }

}
