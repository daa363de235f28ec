/*
 * Holds one tracker device's state: device id and number, transmission interval, on or off state,
 * GPS and GSM signal readings with levels and colors, bark settings, dog type and weight, and
 * whether it can be called or messaged. The full constructor sets eighteen fields; isFollowed and
 * isVisibleForTeams are not among them and stay null until assigned. The helper methods turn the
 * nullable Boolean and String fields into plain answers: on or off, followed, bark visibility for
 * a viewer, and visibility for one team.
 */
package com.application.hunting.dao;

import app.devices.TeamVisibility;
import com.application.hunting.map.etrackers.BarksVisibility;
import com.application.hunting.map.etrackers.ETrackerType;

import java.util.List;

public class EHTracker {

    public String deviceId;
    public String deviceNumber;
    public Integer transmissionInterval;
    public Boolean isTurnedOn;
    /**
     * Raw type text; getETrackerType converts it through ETrackerType.fromString.
     */
    public String type;
    public String gpsSignal;
    public Integer gpsLevel;
    public String gpsLevelColor;
    public String gsmSignal;
    public Integer gsmLevel;
    public String gsmLevelColor;
    /**
     * Raw text that isBarksVisible parses through BarksVisibility.fromString.
     */
    public String barkIndicator;
    /**
     * A single stored flag, separate from the per-team list in isVisibleForTeams that
     * isVisibleForTeam searches.
     */
    public Boolean isVisibleForCurrentTeam;
    public Integer barkSensitivity;
    public String dogType;
    public Integer dogWeight;
    public Boolean isCallable;
    public Boolean isSMSable;

    /** Sent by the server, not stored. */
    public Boolean isFollowed;
    /** Sent by the server, not stored. */
    public List<TeamVisibility> isVisibleForTeams;

    public EHTracker() {
    }

    /**
     * Takes the fields in declaration order; with eighteen positional arguments of repeating
     * types, swapping two String or Integer arguments compiles silently.
     */
    public EHTracker(String deviceId, String deviceNumber, Integer transmissionInterval, Boolean isTurnedOn, String type, String gpsSignal, Integer gpsLevel, String gpsLevelColor, String gsmSignal, Integer gsmLevel, String gsmLevelColor, String barkIndicator, Boolean isVisibleForCurrentTeam, Integer barkSensitivity, String dogType, Integer dogWeight, Boolean isCallable, Boolean isSMSable) {
        this.deviceId = deviceId;
        this.deviceNumber = deviceNumber;
        this.transmissionInterval = transmissionInterval;
        this.isTurnedOn = isTurnedOn;
        this.type = type;
        this.gpsSignal = gpsSignal;
        this.gpsLevel = gpsLevel;
        this.gpsLevelColor = gpsLevelColor;
        this.gsmSignal = gsmSignal;
        this.gsmLevel = gsmLevel;
        this.gsmLevelColor = gsmLevelColor;
        this.barkIndicator = barkIndicator;
        this.isVisibleForCurrentTeam = isVisibleForCurrentTeam;
        this.barkSensitivity = barkSensitivity;
        this.dogType = dogType;
        this.dogWeight = dogWeight;
        this.isCallable = isCallable;
        this.isSMSable = isSMSable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public Integer getTransmissionInterval() {
        return transmissionInterval;
    }

    public void setTransmissionInterval(Integer transmissionInterval) {
        this.transmissionInterval = transmissionInterval;
    }

    public Boolean getIsTurnedOn() {
        return isTurnedOn;
    }

    public void setIsTurnedOn(Boolean isTurnedOn) {
        this.isTurnedOn = isTurnedOn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGpsSignal() {
        return gpsSignal;
    }

    public void setGpsSignal(String gpsSignal) {
        this.gpsSignal = gpsSignal;
    }

    public Integer getGpsLevel() {
        return gpsLevel;
    }

    public void setGpsLevel(Integer gpsLevel) {
        this.gpsLevel = gpsLevel;
    }

    public String getGpsLevelColor() {
        return gpsLevelColor;
    }

    public void setGpsLevelColor(String gpsLevelColor) {
        this.gpsLevelColor = gpsLevelColor;
    }

    public String getGsmSignal() {
        return gsmSignal;
    }

    public void setGsmSignal(String gsmSignal) {
        this.gsmSignal = gsmSignal;
    }

    public Integer getGsmLevel() {
        return gsmLevel;
    }

    public void setGsmLevel(Integer gsmLevel) {
        this.gsmLevel = gsmLevel;
    }

    public String getGsmLevelColor() {
        return gsmLevelColor;
    }

    public void setGsmLevelColor(String gsmLevelColor) {
        this.gsmLevelColor = gsmLevelColor;
    }

    public String getBarkIndicator() {
        return barkIndicator;
    }

    public void setBarkIndicator(String barkIndicator) {
        this.barkIndicator = barkIndicator;
    }

    public Boolean getIsVisibleForCurrentTeam() {
        return isVisibleForCurrentTeam;
    }

    public void setIsVisibleForCurrentTeam(Boolean isVisibleForCurrentTeam) {
        this.isVisibleForCurrentTeam = isVisibleForCurrentTeam;
    }

    public Integer getBarkSensitivity() {
        return barkSensitivity;
    }

    public void setBarkSensitivity(Integer barkSensitivity) {
        this.barkSensitivity = barkSensitivity;
    }

    public String getDogType() {
        return dogType;
    }

    public void setDogType(String dogType) {
        this.dogType = dogType;
    }

    public Integer getDogWeight() {
        return dogWeight;
    }

    public void setDogWeight(Integer dogWeight) {
        this.dogWeight = dogWeight;
    }

    public Boolean getIsCallable() {
        return isCallable;
    }

    public void setIsCallable(Boolean isCallable) {
        this.isCallable = isCallable;
    }

    public Boolean getIsSMSable() {
        return isSMSable;
    }

    public void setIsSMSable(Boolean isSMSable) {
        this.isSMSable = isSMSable;
    }

    public ETrackerType getETrackerType() {
        // Parses type on every call and caches nothing, so a changed type shows up immediately.
        return ETrackerType.fromString(type);
    }

    public boolean isTrackerTurnedOn() {
        // A null isTurnedOn counts as off, so the result is never null.
        return isTurnedOn != null && isTurnedOn;
    }

    /** Barks show to everybody with ALL, and only to the tracker's owner with ONLY_ME. */
    public boolean isBarksVisible(boolean isTrackerOwner) {
        BarksVisibility visibility = BarksVisibility.fromString(barkIndicator);
        // Example: an indicator that parses to ONLY_ME gives true for the owner and false for
        // anyone else; ALL gives true for both; any other parsed result, including whatever
        // fromString returns for null text, gives false.
        return visibility == BarksVisibility.ALL || (visibility == BarksVisibility.ONLY_ME && isTrackerOwner);
    }

    public boolean getIsFollowed() {
        // Unlike getIsTurnedOn, this getter unboxes, with null read as false, so callers never see
        // null from it.
        return isFollowed != null && isFollowed;
    }

    public List<TeamVisibility> getIsVisibleForTeams() {
        // Returns the list itself, so changes a caller makes to it are seen by isVisibleForTeam.
        return isVisibleForTeams;
    }

    public void setIsVisibleForTeams(List<TeamVisibility> isVisibleForTeams) {
        this.isVisibleForTeams = isVisibleForTeams;
    }

    /** The tracker's visibility for the given team, or null when the team is not listed. */
    public Boolean isVisibleForTeam(Long teamId) {
        // Returns the isVisible value of the first entry whose teamId equals the argument; it
        // returns null when the list is null, when nothing matches, or when teamId is null,
        // because equals(null) never matches.
        if (isVisibleForTeams != null) {
            for (TeamVisibility visibility : isVisibleForTeams) {
                // Entries with a null teamId are skipped, which also keeps equals from being
                // called on null.
                if (visibility.teamId != null && visibility.teamId.equals(teamId)) {
                    return visibility.isVisible;
                }
            }
        }
        return null;
    }

}
