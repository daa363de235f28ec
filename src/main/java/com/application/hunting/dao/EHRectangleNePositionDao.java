/*
 * Maps EHRectangleNePosition to a three-column table for the library's AbstractDao. createTable
 * defines ID, LATITUDE and LONGITUDE, bindValues writes them as parameters 1 to 3, and both
 * readEntity forms read them from offset to offset + 2. Unlike the rectangle DAO, it stores no
 * session field and does not override attachEntity; the position has no relations to resolve.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHRECTANGLE_NE_POSITION".
*/
public class EHRectangleNePositionDao extends AbstractDao<EHRectangleNePosition, Long> {

    public static final String TABLENAME = "EHRECTANGLE_NE_POSITION";

    /**
     * Properties of entity EHRectangleNePosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column order used by createTable, bindValues and readEntity, so
         * changing one means changing all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
    }

    public EHRectangleNePositionDao(DaoConfig config) {
        super(config);
    }

    public EHRectangleNePositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHRECTANGLE_NE_POSITION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL);"); // 2: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHRECTANGLE_NE_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHRectangleNePosition entity) {
        // Clearing resets all three parameters to NULL, so a null coordinate is written as NULL
        // rather than as a value left from a previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound lets SQLite assign a new row id, which updateKeyAfterInsert
        // stores on the entity. This is the id that EHRectangle.insertCascadeWithNePosition copies
        // into the rectangle.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(2, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHRectangleNePosition readEntity(Cursor cursor, int offset) {
        // Testing isNull first keeps a missing latitude or longitude null, because getDouble
        // returns a primitive.
        EHRectangleNePosition entity = new EHRectangleNePosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2) // longitude
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHRectangleNePosition entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHRectangleNePosition entity, long rowId) {
        // After this, getId returns the new row id, which is the value setNePosition reads.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHRectangleNePosition entity) {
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
