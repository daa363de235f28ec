/*
 * Holds one text label (content and font color) and a to-one link to an EHLabelPosition through
 * positionId. getPosition loads that position through the DaoSession and caches it together with
 * the key it was loaded for, reloading whenever positionId changes. setPosition keeps the object,
 * positionId and cached key in step. insertCascadeWithPosition relies on this to store the
 * position before the label that points to it.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHLabel {

    public Long id;
    public String content;
    public String fontColor;
    public Long positionId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHLabelDao myDao;

    public EHLabelPosition position;
    /**
     * The positionId that the cached position was loaded for. Null means nothing has been resolved
     * yet.
     */
    public transient Long position__resolvedKey;

    public EHLabel() {
    }

    public EHLabel(Long id, String content, String fontColor, Long positionId) {
        this.id = id;
        this.content = content;
        this.fontColor = fontColor;
        this.positionId = positionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHLabelDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    /** To-one relationship, resolved on first access. */
    public EHLabelPosition getPosition() {
        Long __key = this.positionId;
        // Example: after position 7 is loaded, setPositionId(9) makes the keys differ, so the next
        // call loads 9. A null positionId never passes this check, so each call goes to the DAO.
        if (position__resolvedKey == null || !position__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHLabelPositionDao targetDao = daoSession.getEHLabelPositionDao();
            EHLabelPosition positionNew = targetDao.load(__key);
            synchronized (this) {
                position = positionNew;
                position__resolvedKey = __key;
            }
        }
        return position;
    }

    public void setPosition(EHLabelPosition position) {
        synchronized (this) {
            this.position = position;
            // A position that has not been inserted has a null id, so the label then points at
            // nothing.
            positionId = position == null ? null : position.getId();
            position__resolvedKey = positionId;
        }
    }

    /** Inserts this label and its position, linking the label to the stored position. */
    public void insertCascadeWithPosition(EHLabelDao labelDao, EHLabelPositionDao positionDao) {
        // The position is written first so that it has an id. setPosition then copies that id into
        // positionId before the label row is written with it.
        if (position != null) {
            positionDao.insertOrReplace(position);
            setPosition(position);
        }
        labelDao.insertOrReplace(this);
    }

}
