/*
 * Maps EHDog entities to and from the nine-column EHDOG table for greenDAO's AbstractDao, and
 * gives each attached entity the session it needs for tracker lookups. The same column order runs
 * through Properties, createTable, bindValues and both readEntity methods. EHDog.getTracker relies
 * on the session passed through attachEntity, so the two-argument constructor must be used for
 * dogs whose tracker is read; with the one-argument constructor the session is null and that
 * lookup throws.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHDOG".
*/
public class EHDogDao extends AbstractDao<EHDog, Long> {

    public static final String TABLENAME = "EHDOG";

    /**
     * Null when the one-argument constructor was used; attachEntity passes this value on to every
     * dog.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHDog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is the column at offset + n and bind index n + 1; DeviceId, ordinal 7, is
         * bound at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Breed = new Property(2, String.class, "breed", false, "BREED");
        public final static Property Owner = new Property(3, String.class, "owner", false, "OWNER");
        public final static Property Misc = new Property(4, String.class, "misc", false, "MISC");
        public final static Property ImageFilename = new Property(5, String.class, "imageFilename", false, "IMAGE_FILENAME");
        public final static Property TrackColor = new Property(6, String.class, "trackColor", false, "TRACK_COLOR");
        public final static Property DeviceId = new Property(7, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property TrackerOwnerId = new Property(8, Long.class, "trackerOwnerId", false, "TRACKER_OWNER_ID");
    }

    public EHDogDao(DaoConfig config) {
        super(config);
    }

    public EHDogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With false, a second create fails in SQLite because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_ID is ordinary text; the tracker link is resolved in EHDog.getTracker, not
        // declared as a constraint here.
        db.execSQL("CREATE TABLE " + constraint + "'EHDOG' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'BREED' TEXT," + // 2: breed
                "'OWNER' TEXT," + // 3: owner
                "'MISC' TEXT," + // 4: misc
                "'IMAGE_FILENAME' TEXT," + // 5: imageFilename
                "'TRACK_COLOR' TEXT," + // 6: trackColor
                "'DEVICE_ID' TEXT," + // 7: deviceId
                "'TRACKER_OWNER_ID' INTEGER);"); // 8: trackerOwnerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHDOG'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHDog entity) {
        // Without clearing, a null field skipped below would keep the value bound for the previous
        // dog.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the rowid that
            // updateKeyAfterInsert copies back.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String breed = entity.getBreed();
        if (breed != null) {
            stmt.bindString(3, breed);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(4, owner);
        }
 
        String misc = entity.getMisc();
        if (misc != null) {
            stmt.bindString(5, misc);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(6, imageFilename);
        }
 
        String trackColor = entity.getTrackColor();
        if (trackColor != null) {
            stmt.bindString(7, trackColor);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // An empty deviceId is bound as an empty string, not NULL.
            stmt.bindString(8, deviceId);
        }
 
        Long trackerOwnerId = entity.getTrackerOwnerId();
        if (trackerOwnerId != null) {
            stmt.bindLong(9, trackerOwnerId);
        }
    }

    @Override
    public void attachEntity(EHDog entity) {
        // Registers with the base class, then __setDaoSession stores the session and looks up
        // myDao from it; a null session leaves both null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHDog readEntity(Cursor cursor, int offset) {
        // Reads nine columns from offset, e.g. deviceId at offset + 7; NULL stays null instead of
        // becoming an empty or zero value.
        EHDog entity = new EHDog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // breed
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // owner
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // misc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageFilename
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trackColor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // trackerOwnerId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHDog entity, int offset) {
        // Overwrites an existing dog's fields; a changed deviceId makes the next getTracker call
        // reload because tracker__resolvedKey no longer matches.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBreed(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwner(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMisc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageFilename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrackColor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTrackerOwnerId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }

    @Override
    public Long updateKeyAfterInsert(EHDog entity, long rowId) {
        // Copies the assigned rowid into the dog so later updates address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHDog entity) {
        // Returns null for a null dog, and also for one never inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

}
