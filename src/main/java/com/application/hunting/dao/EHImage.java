/*
 * Holds one image row (id, name, file name) plus a lazily loaded list of EHImagePosition rows
 * whose ehImageId equals this id. getPositions needs a DaoSession, which EHImageDao.attachEntity
 * sets. insertCascadeWithPositions writes the image before its positions so that each position can
 * carry the image's id.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class EHImage {

    public Long id;
    public String name;
    public String imageFilename;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHImageDao myDao;

    /**
     * Null means not yet loaded. getPositions fills it once, while insertCascadeWithPositions
     * reads the field directly and never triggers a load.
     */
    public List<EHImagePosition> positions;

    public EHImage() {
    }

    public EHImage(Long id, String name, String imageFilename) {
        this.id = id;
        this.name = name;
        this.imageFilename = imageFilename;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, and getPositions then throws DaoException instead of
        // querying.
        myDao = daoSession != null ? daoSession.getEHImageDao() : null;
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

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHImagePosition> getPositions() {
        if (positions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHImagePositionDao targetDao = daoSession.getEHImagePositionDao();
            List<EHImagePosition> positionsNew = targetDao._queryEHImage_Positions(id);
            // The query runs outside the lock, so two threads may both load. Only the first result
            // is kept, and both callers get that list.
            synchronized (this) {
                if (positions == null) {
                    positions = positionsNew;
                }
            }
        }
        return positions;
    }

    /** Inserts this image and its corner positions, each tied to the image's id. */
    public void insertCascadeWithPositions(EHImageDao imageDao, EHImagePositionDao positionDao) {
        // The image is stored first so that id is known before the loop copies it into each
        // position. With a null id, EHImageDao.updateKeyAfterInsert writes the new row id into it.
        imageDao.insertOrReplace(this);
        // A null list stores only the image.
        if (positions != null) {
            for (EHImagePosition position : positions) {
                position.setEhImageId(id);
                positionDao.insertOrReplace(position);
            }
        }
    }

}
