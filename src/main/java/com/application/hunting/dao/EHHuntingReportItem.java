/*
 * Holds one entry of a hunting report (a shot, an observation or game not found) as a plain record
 * whose fields map one-to-one onto the columns that EHHuntingReportItemDao writes and reads.
 * getItemType sorts the raw type string into a kind. getTypeString and getImageIdentifier both
 * switch on that kind to pick a translated label and a drawable, so the two stay in step for every
 * item. getImageURL passes the stored image value to ShareUtils to build a team image address.
 */
package com.application.hunting.dao;

import app.image.util.ShareUtils;
import app.translation.ui.TranslationManager;
import com.application.hunting.R;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;

public class EHHuntingReportItem {

    /**
     * Primary key; after an insert the DAO copies the SQLite row id back into this field.
     */
    public Long id;
    public Long creatingId;
    /**
     * Report this item belongs to; the DAO's shootingObservations query selects items by this
     * value.
     */
    public Long reportId;
    /**
     * Raw type string as stored; getItemType reads it and treats a null the same as an
     * unrecognised value.
     */
    public String type;
    public String animalCode;
    public Long num;
    public Long numTines;
    public String person;
    public String dog;
    public String stand;
    public String time;
    public String weight;
    public String direction;
    public String comment;
    public String lat;
    public String lon;
    public String image;
    public String imageUriString;
    /**
     * Stored as INTEGER 1 or 0; a null is left unbound on write and reads back as null.
     */
    public Boolean showInTeamUnion;

    /**
     * Leaves every field null; the DAO's in-place readEntity fills an instance like this from a
     * cursor.
     */
    public EHHuntingReportItem() {
    }

    /**
     * Argument order matches column positions 0 to 18, which the DAO's readEntity passes in that
     * order.
     */
    public EHHuntingReportItem(Long id, Long creatingId, Long reportId, String type, String animalCode, Long num, Long numTines, String person, String dog, String stand, String time, String weight, String direction, String comment, String lat, String lon, String image, String imageUriString, Boolean showInTeamUnion) {
        this.id = id;
        this.creatingId = creatingId;
        this.reportId = reportId;
        this.type = type;
        this.animalCode = animalCode;
        this.num = num;
        this.numTines = numTines;
        this.person = person;
        this.dog = dog;
        this.stand = stand;
        this.time = time;
        this.weight = weight;
        this.direction = direction;
        this.comment = comment;
        this.lat = lat;
        this.lon = lon;
        this.image = image;
        this.imageUriString = imageUriString;
        this.showInTeamUnion = showInTeamUnion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreatingId() {
        return creatingId;
    }

    public void setCreatingId(Long creatingId) {
        this.creatingId = creatingId;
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

    public String getAnimalCode() {
        return animalCode;
    }

    public void setAnimalCode(String animalCode) {
        this.animalCode = animalCode;
    }

    public Long getNum() {
        return num;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    public Long getNumTines() {
        return numTines;
    }

    public void setNumTines(Long numTines) {
        this.numTines = numTines;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getDog() {
        return dog;
    }

    public void setDog(String dog) {
        this.dog = dog;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getImageUriString() {
        return imageUriString;
    }

    public void setImageUriString(String imageUriString) {
        this.imageUriString = imageUriString;
    }

    public Boolean getShowInTeamUnion() {
        return showInTeamUnion;
    }

    public void setShowInTeamUnion(Boolean showInTeamUnion) {
        this.showInTeamUnion = showInTeamUnion;
    }

    /** OBSERVATION and NOTFOUND_GAME name their own kinds; any other type is a shot. */
    public HuntingReportHelper.ReportItemType getItemType() {
        // The literal comes first in each equals call, so a null type causes no exception and
        // falls through to the shot case.
        if ("OBSERVATION".equals(type)) {
            return HuntingReportHelper.ReportItemType.HUNT_ITEM_OBSERVED;
        }
        if ("NOTFOUND_GAME".equals(type)) {
            return HuntingReportHelper.ReportItemType.HUNT_ITEM_NOT_FOUND_GAME;
        }
        return HuntingReportHelper.ReportItemType.HUNT_ITEM_SHOT;
    }

    public String getTypeString() {
        // The default branch covers HUNT_ITEM_SHOT, so an item with a null or unknown type is
        // labelled as shot game.
        switch (getItemType()) {
            case HUNT_ITEM_OBSERVED:
                return TranslationManager.getInstance().getTranslatedString(R.string.observation);
            case HUNT_ITEM_NOT_FOUND_GAME:
                return TranslationManager.getInstance().getTranslatedString(R.string.not_found_game);
            default:
                return TranslationManager.getInstance().getTranslatedString(R.string.shot_game);
        }
    }

    /**
     * Returns a drawable resource id; for example, type "NOTFOUND_GAME" gives
     * HUNT_ITEM_NOT_FOUND_GAME and so crosshair_red, while "OBSERVATION" gives eye_orange.
     */
    public int getImageIdentifier() {
        switch (getItemType()) {
            case HUNT_ITEM_OBSERVED:
                return R.drawable.eye_orange;
            case HUNT_ITEM_NOT_FOUND_GAME:
                return R.drawable.crosshair_red;
            default:
                return R.drawable.crosshair_orange;
        }
    }

    public String getImageURL() {
        // The image field is passed through as stored, null included; the result depends entirely
        // on ShareUtils.
        return ShareUtils.buildTeamImageUrl(image);
    }

}
