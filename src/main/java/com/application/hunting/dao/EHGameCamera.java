/*
 * Represents one EHGAME_CAMERA row and its to-one link to an EHGameCameraPosition through
 * positionId. The position is loaded lazily through the attached DaoSession and cached along with
 * the key it was loaded for, so changing positionId triggers a reload on the next access.
 * insertCascadeWithPosition writes the position first, then stores the camera with the position's
 * id.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHGameCamera {

    public Long id;
    public String name;
    public Long positionId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHGameCameraDao myDao;

    public EHGameCameraPosition position;
    /**
     * Key of the position currently held in position; getPosition compares it with positionId to
     * decide whether the cache is stale.
     */
    public transient Long position__resolvedKey;

    public EHGameCamera() {
    }

    public EHGameCamera(Long id, String name, Long positionId) {
        this.id = id;
        this.name = name;
        this.positionId = positionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getEHGameCameraDao() : null;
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

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    /** To-one relationship, resolved on first access. */
    public EHGameCameraPosition getPosition() {
        Long __key = this.positionId;
        // Loads when nothing has been resolved yet or positionId has changed since the last load.
        // While positionId is null, resolvedKey also stays null, so every call goes back to the
        // DAO.
        if (position__resolvedKey == null || !position__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHGameCameraPositionDao targetDao = daoSession.getEHGameCameraPositionDao();
            EHGameCameraPosition positionNew = targetDao.load(__key);
            // The load runs outside the lock; only the pair of cached object and key is updated
            // together, matching setPosition.
            synchronized (this) {
                position = positionNew;
                position__resolvedKey = __key;
            }
        }
        return position;
    }

    public void setPosition(EHGameCameraPosition position) {
        synchronized (this) {
            this.position = position;
            // Takes the id from the given object; if that position has no id yet, positionId and
            // the resolved key become null.
            positionId = position == null ? null : position.getId();
            position__resolvedKey = positionId;
        }
    }

    /** Inserts this camera and its position, linking the camera to the stored position. */
    public void insertCascadeWithPosition(EHGameCameraDao cameraDao, EHGameCameraPositionDao positionDao) {
        if (position != null) {
            positionDao.insertOrReplace(position);
            // Called again after the insert so positionId picks up the position's id, which the
            // insert may have just assigned, before the camera row is written.
            setPosition(position);
        }
        cameraDao.insertOrReplace(this);
    }

}
