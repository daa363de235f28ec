/*
 * Maps EHLabelPosition objects to the EHLABEL_POSITION table and back. Following the Properties
 * ordinals, field n is bound at statement parameter n+1 and read from cursor column offset+n.
 * EHLabel.getPosition loads single rows from it by key, and EHLabel.insertCascadeWithPosition
 * inserts through it before writing the label row. It keeps no session and does not override
 * attachEntity, because its entities resolve no relations.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHLABEL_POSITION".
*/
public class EHLabelPositionDao extends AbstractDao<EHLabelPosition, Long> {

    public static final String TABLENAME = "EHLABEL_POSITION";

    /**
     * Properties of entity EHLabelPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match bind parameters 1 to 3 and cursor columns offset+0 to offset+2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
    }

    public EHLabelPositionDao(DaoConfig config) {
        super(config);
    }

    public EHLabelPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The ID INTEGER PRIMARY KEY column is SQLite's row id alias, so inserting with a null id
        // assigns a new one.
        db.execSQL("CREATE TABLE " + constraint + "'EHLABEL_POSITION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL);"); // 2: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHLABEL_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHLabelPosition entity) {
        // Cleared first so that a null coordinate is written as NULL rather than as the previous
        // position's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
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
    public EHLabelPosition readEntity(Cursor cursor, int offset) {
        // Example: a row (3, 59.3, 18.1) read at offset 0 yields id 3, latitude 59.3 and longitude
        // 18.1.
        EHLabelPosition entity = new EHLabelPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2) // longitude
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHLabelPosition entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHLabelPosition entity, long rowId) {
        // Storing the row id here lets EHLabel.insertCascadeWithPosition read the new id right
        // after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHLabelPosition entity) {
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
