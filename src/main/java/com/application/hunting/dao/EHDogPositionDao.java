/*
 * Maps EHDogPosition objects to rows of the EHDOG_POSITION SQLite table through the greenrobot
 * AbstractDao base class, which calls the overridden methods when it inserts, loads and refreshes
 * rows. Column order ties every method together. Properties gives each field an ordinal, and
 * createTable declares the columns in that order. bindValues writes field n to statement slot n+1,
 * and both readEntity methods read field n from cursor column offset+n. Nulls pass through in both
 * directions, booleans are stored as 1 or 0, and the row id of an inserted row is copied back into
 * the entity.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHDOG_POSITION".
*/
public class EHDogPositionDao extends AbstractDao<EHDogPosition, Long> {

    public static final String TABLENAME = "EHDOG_POSITION";

    /**
     * Properties of entity EHDogPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DogId = new Property(1, Long.class, "dogId", false, "DOG_ID");
        /**
         * Boolean field kept in an INTEGER column, 1 for true and 0 for false.
         */
        public final static Property Modified = new Property(2, Boolean.class, "modified", false, "MODIFIED");
        public final static Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
        /**
         * Float field in a REAL column: bindValues widens it to double and readEntity narrows it
         * back with getFloat.
         */
        public final static Property Speed = new Property(6, Float.class, "speed", false, "SPEED");
        public final static Property Degrees = new Property(7, Double.class, "degrees", false, "DEGREES");
        public final static Property BarkLevel = new Property(8, String.class, "barkLevel", false, "BARK_LEVEL");
        public final static Property BarksPerMinute = new Property(9, Integer.class, "barksPerMinute", false, "BARKS_PER_MINUTE");
        public final static Property Battery = new Property(10, Integer.class, "battery", false, "BATTERY");
    }

    public EHDogPositionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to the base class; this DAO keeps no session reference of its own.
     */
    public EHDogPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing; with false, execSQL throws when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHDOG_POSITION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'DOG_ID' INTEGER," + // 1: dogId
                "'MODIFIED' INTEGER," + // 2: modified
                "'UPDATED' INTEGER," + // 3: updated
                "'LATITUDE' REAL," + // 4: latitude
                "'LONGITUDE' REAL," + // 5: longitude
                "'SPEED' REAL," + // 6: speed
                "'DEGREES' REAL," + // 7: degrees
                "'BARK_LEVEL' TEXT," + // 8: barkLevel
                "'BARKS_PER_MINUTE' INTEGER," + // 9: barksPerMinute
                "'BATTERY' INTEGER);"); // 10: battery
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a table that is not there does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHDOG_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHDogPosition entity) {
        // Needed because the statement may be reused: null fields are skipped below, and clearing
        // resets their slots to NULL instead of leaving the previous entity's values in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dogId = entity.getDogId();
        if (dogId != null) {
            stmt.bindLong(2, dogId);
        }
 
        Boolean modified = entity.getModified();
        if (modified != null) {
            // true binds 1 and false binds 0, while a null Boolean leaves the slot NULL, so all
            // three states survive storage.
            stmt.bindLong(3, modified ? 1l : 0l);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(4, updated);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
 
        Float speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(7, speed);
        }
 
        Double degrees = entity.getDegrees();
        if (degrees != null) {
            stmt.bindDouble(8, degrees);
        }
 
        String barkLevel = entity.getBarkLevel();
        if (barkLevel != null) {
            stmt.bindString(9, barkLevel);
        }
 
        Integer barksPerMinute = entity.getBarksPerMinute();
        if (barksPerMinute != null) {
            stmt.bindLong(10, barksPerMinute);
        }
 
        Integer battery = entity.getBattery();
        if (battery != null) {
            stmt.bindLong(11, battery);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's data starts in the cursor row, so with offset 4
        // the key is read from column 4; a NULL ID returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHDogPosition readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row, checking each column with isNull so that a NULL
        // becomes a null field. With offset 2, id comes from column 2 and battery from column 12.
        // For modified, getShort(...) != 0 turns any non-zero value into true.
        EHDogPosition entity = new EHDogPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dogId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // modified
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // speed
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // degrees
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // barkLevel
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // barksPerMinute
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // battery
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHDogPosition entity, int offset) {
        // Refreshes an existing instance in place using the same offsets and null handling. Every
        // field is overwritten, and a NULL column sets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDogId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setModified(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setUpdated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setSpeed(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setDegrees(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setBarkLevel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBarksPerMinute(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBattery(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }

    @Override
    public Long updateKeyAfterInsert(EHDogPosition entity, long rowId) {
        // Because ID is the rowid alias, the returned row id is the stored ID, and writing it into
        // the entity keeps the object matched to its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHDogPosition entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        // Marks EHDogPosition as mutable, which updateKeyAfterInsert relies on when it sets the
        // id.
        return true;
    }

}
