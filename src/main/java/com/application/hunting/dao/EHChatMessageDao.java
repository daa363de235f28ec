/*
 * Maps EHChatMessage objects to the EHCHAT_MESSAGE SQLite table for greenDAO's AbstractDao.
 * Properties gives each field a column index and name, and createTable declares the same nine
 * columns. bindValues writes an entity into a statement, while readKey and the two readEntity
 * methods read a cursor row back in that order. Booleans are stored as INTEGER 1 or 0: the
 * notification flag is required, while the deleted flag may stay NULL. The index order must match
 * everywhere, since nothing checks it at run time.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHCHAT_MESSAGE".
*/
public class EHChatMessageDao extends AbstractDao<EHChatMessage, Long> {

    public static final String TABLENAME = "EHCHAT_MESSAGE";

    /**
     * Properties of entity EHChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
        /**
         * The primitive boolean type matches the NOT NULL column declared in createTable.
         */
        public final static Property IsNotification = new Property(6, boolean.class, "isNotification", false, "IS_NOTIFICATION");
        public final static Property ShootObservedId = new Property(7, Long.class, "shootObservedId", false, "SHOOT_OBSERVED_ID");
        public final static Property Deleted = new Property(8, Boolean.class, "deleted", false, "DELETED");
    }

    public EHChatMessageDao(DaoConfig config) {
        super(config);
    }

    public EHChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY makes the id the SQLite rowid, so a row inserted without an id
        // gets a new one; LATITUDE and LONGITUDE are REAL so they can hold doubles.
        db.execSQL("CREATE TABLE " + constraint + "'EHCHAT_MESSAGE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'USERNAME' TEXT," + // 1: username
                "'MESSAGE' TEXT," + // 2: message
                "'UPDATED' INTEGER," + // 3: updated
                "'LATITUDE' REAL," + // 4: latitude
                "'LONGITUDE' REAL," + // 5: longitude
                "'IS_NOTIFICATION' INTEGER NOT NULL," + // 6: isNotification
                "'SHOOT_OBSERVED_ID' INTEGER," + // 7: shootObservedId
                "'DELETED' INTEGER);"); // 8: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHCHAT_MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHChatMessage entity) {
        // Clears earlier bindings so every null field below is written as SQL NULL rather than as
        // a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(4, updated);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // Latitude and longitude are bound independently, so a row can hold one without the
            // other.
            stmt.bindDouble(5, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
        // Always bound with no null check: false becomes 0 and true becomes 1, which keeps the NOT
        // NULL column filled.
        stmt.bindLong(7, entity.getIsNotification() ? 1l : 0l);
 
        Long shootObservedId = entity.getShootObservedId();
        if (shootObservedId != null) {
            stmt.bindLong(8, shootObservedId);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // Tri-state: true binds 1, false binds 0, and null leaves the column NULL.
            stmt.bindLong(9, deleted ? 1l : 0l);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHChatMessage readEntity(Cursor cursor, int offset) {
        // isNotification is read without a null check because its column is NOT NULL, and any
        // non-zero value counts as true; deleted keeps NULL as null, which isDeleted later reports
        // as not deleted.
        EHChatMessage entity = new EHChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // longitude
            cursor.getShort(offset + 6) != 0, // isNotification
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // shootObservedId
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // deleted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHChatMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        // Same conversions as the constructor path, applied to an existing entity.
        entity.setIsNotification(cursor.getShort(offset + 6) != 0);
        entity.setShootObservedId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }

    @Override
    public Long updateKeyAfterInsert(EHChatMessage entity, long rowId) {
        // Writes the SQLite row id back so the in-memory message carries the key of the row just
        // inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHChatMessage entity) {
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
