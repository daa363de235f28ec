/*
 * Holds one dog row and resolves its tracker lazily through the session. deviceId is both a stored
 * column and the key used to load the EHTracker; tracker__resolvedKey remembers which deviceId the
 * cached tracker was loaded for, so a changed deviceId triggers a reload. The session comes from
 * EHDogDao.attachEntity through __setDaoSession; without it the tracker lookup throws. Battery and
 * image URLs are computed on request from other helpers rather than stored here.
 */
package com.application.hunting.dao;

import app.dao.DaoAccess;
import app.image.util.ShareUtils;
import de.greenrobot.dao.DaoException;

public class EHDog {

    public Long id;
    public String name;
    public String breed;
    public String owner;
    public String misc;
    public String imageFilename;
    public String trackColor;
    public String deviceId;
    public Long trackerOwnerId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHDogDao myDao;

    public EHTracker tracker;
    /**
     * The deviceId the cached tracker was loaded for; null means nothing is cached yet.
     */
    public transient String tracker__resolvedKey;

    public EHDog() {
    }

    public EHDog(Long id, String name, String breed, String owner, String misc, String imageFilename, String trackColor, String deviceId, Long trackerOwnerId) {
        this.id = id;
        this.name = name;
        this.breed = breed;
        this.owner = owner;
        this.misc = misc;
        this.imageFilename = imageFilename;
        this.trackColor = trackColor;
        this.deviceId = deviceId;
        this.trackerOwnerId = trackerOwnerId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getEHDogDao() : null;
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

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getMisc() {
        return misc;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public String getTrackColor() {
        return trackColor;
    }

    public void setTrackColor(String trackColor) {
        this.trackColor = trackColor;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getTrackerOwnerId() {
        return trackerOwnerId;
    }

    public void setTrackerOwnerId(Long trackerOwnerId) {
        this.trackerOwnerId = trackerOwnerId;
    }

    /** To-one relationship, resolved on first access. */
    public EHTracker getTracker() {
        // Reloads when nothing is cached or deviceId has changed since the last load, e.g. cached
        // for "A" and deviceId now "B"; a null deviceId never matches, so each call goes through
        // the lookup again.
        String __key = this.deviceId;
        if (tracker__resolvedKey == null || !tracker__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHTrackerDao targetDao = daoSession.getEHTrackerDao();
            EHTracker trackerNew = targetDao.load(__key);
            // Tracker and its key are set together under the lock so another thread never sees one
            // without the other.
            synchronized (this) {
                tracker = trackerNew;
                tracker__resolvedKey = __key;
            }
        }
        return tracker;
    }

    public void setTracker(EHTracker tracker) {
        synchronized (this) {
            this.tracker = tracker;
            // deviceId follows the given tracker, and marking it resolved stops getTracker from
            // reloading; a null tracker clears deviceId too.
            deviceId = tracker == null ? null : tracker.getDeviceId();
            tracker__resolvedKey = deviceId;
        }
    }

    public boolean hasTracker() {
        // An empty deviceId counts as no tracker, as does null.
        return deviceId != null && deviceId.length() > 0;
    }

    /** Whether the given user owns this dog's tracker. */
    public boolean userIsTrackerOwner(EHUser user) {
        // False when the user or trackerOwnerId is null; equals compares the id values, not object
        // identity.
        return user != null && trackerOwnerId != null && trackerOwnerId.equals(user.getId());
    }

    /** Battery level of the latest stored position of this dog, or null when there is none. */
    public Integer getBattery() {
        EHDogPosition position = DaoAccess.getLatestDogPosition(this);
        // Null both when no position is returned and when that position has no battery value.
        return position != null ? position.getBattery() : null;
    }

    public String getImageUrl() {
        return ShareUtils.buildTeamImageUrl(imageFilename);
    }

    public String getThumbnailUrl() {
        return ShareUtils.buildTeamThumbUrl(imageFilename);
    }

}
