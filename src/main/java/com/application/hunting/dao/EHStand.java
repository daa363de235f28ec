/*
 * Holds one stand row: text fields, an image file name and the id of its position row, with the
 * position loaded lazily through a DAO session. EHStandDao builds and attaches instances and hands
 * over the session through __setDaoSession. getPosition needs that session whenever its cached key
 * no longer matches positionId. getStandTitle and the image URL methods derive display values,
 * insertCascadeWithPosition stores the position and then the stand, and the nested Request carries
 * the text fields plus coordinates and an image-delete flag.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import app.image.util.ShareUtils;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

public class EHStand {

    public Long id;
    public String num;
    public String type;
    public String name;
    public String directions;
    public String description;
    public String renovation;
    public String color;
    public String fontColor;
    public String imageFilename;
    /**
     * Foreign key to the position row. Changing it with setPositionId alone leaves the cached
     * position in place until getPosition compares keys and reloads.
     */
    public Long positionId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHStandDao myDao;

    public EHStandPosition position;
    /**
     * Key that the cached position belongs to. It is transient like the session, so a deserialized
     * stand has neither, and getPosition throws on first use.
     */
    public transient Long position__resolvedKey;

    public EHStand() {
    }

    public EHStand(Long id, String num, String type, String name, String directions, String description, String renovation, String color, String fontColor, String imageFilename, Long positionId) {
        this.id = id;
        this.num = num;
        this.type = type;
        this.name = name;
        this.directions = directions;
        this.description = description;
        this.renovation = renovation;
        this.color = color;
        this.fontColor = fontColor;
        this.imageFilename = imageFilename;
        this.positionId = positionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null as well.
        myDao = daoSession != null ? daoSession.getEHStandDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    /** To-one relationship, resolved on first access. */
    public EHStandPosition getPosition() {
        // Example: positionId 3 with cached key 3 returns the cached position; after
        // setPositionId(4), position 4 is loaded. A null cached key, as for a stand without a
        // position, sends every call to load. The load runs outside the lock, and only the paired
        // assignment below is locked.
        Long __key = this.positionId;
        if (position__resolvedKey == null || !position__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHStandPositionDao targetDao = daoSession.getEHStandPositionDao();
            EHStandPosition positionNew = targetDao.load(__key);
            synchronized (this) {
                position = positionNew;
                position__resolvedKey = __key;
            }
        }
        return position;
    }

    public void setPosition(EHStandPosition position) {
        synchronized (this) {
            this.position = position;
            // A position with a null id leaves the cached key null, so the next getPosition loads
            // instead of returning this object. A position with an id is returned as it is.
            positionId = position == null ? null : position.getId();
            position__resolvedKey = positionId;
        }
    }

    /** The stand's number and name, as shown on the map: "12 Big oak", or whichever of the two is set. */
    public String getStandTitle() {
        // TextUtils.isEmpty counts both null and "" as empty. With num empty, the name is returned
        // unchanged, so two empty values give the name, possibly null; num "7" with an empty name
        // gives "7".
        if (TextUtils.isEmpty(num)) {
            return name;
        }
        return TextUtils.isEmpty(name) ? num : num + " " + name;
    }

    public String getImageUrl() {
        // Both URL methods pass imageFilename unchanged to ShareUtils, whatever value it holds.
        return ShareUtils.buildTeamImageUrl(imageFilename);
    }

    public String getThumbnailUrl() {
        return ShareUtils.buildTeamThumbUrl(imageFilename);
    }

    /** Inserts this stand and its position, linking the stand to the stored position. */
    public void insertCascadeWithPosition(AbstractDao standDao, AbstractDao positionDao) {
        // This uses the field, so no session is needed. The position is written first so it has
        // its row id when setPosition copies that id to positionId, and the stand row is written
        // last. The raw AbstractDao parameters accept any DAO, so callers must pass the stand's
        // DAO first and the position's DAO second.
        if (position != null) {
            positionDao.insertOrReplace(position);
            setPosition(position);
        }
        standDao.insertOrReplace(this);
    }

    /** Body of the create and update stand requests; x and y are EPSG:3857 metres. */
    public static class Request {
        public String num;
        public String type;
        public String name;
        public String directions;
        public String description;
        public String renovation;
        public String color;
        public String fontColor;
        public String imageFilename;
        /**
         * This is a primitive, so every request carries an explicit true or false alongside
         * imageFilename.
         */
        public boolean deleteImage;
        public double y;
        public double x;

        /**
         * y comes before x in this parameter list, so callers passing x, y positionally would swap
         * the coordinates.
         */
        public Request(String num, String type, String name, String directions, String description, String renovation,
                       String color, String fontColor, String imageFilename, boolean deleteImage, double y, double x) {
            this.num = num;
            this.type = type;
            this.name = name;
            this.directions = directions;
            this.description = description;
            this.renovation = renovation;
            this.color = color;
            this.fontColor = fontColor;
            this.imageFilename = imageFilename;
            this.deleteImage = deleteImage;
            this.y = y;
            this.x = x;
        }
    }

}
