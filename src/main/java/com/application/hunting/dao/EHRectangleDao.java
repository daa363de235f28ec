/*
 * Maps EHRectangle to the EHRECTANGLE table for the library's AbstractDao. createTable defines
 * nine columns, Properties names them by ordinal, bindValues writes an entity into a statement,
 * and the readEntity methods rebuild one from a cursor. All four must agree on one column order:
 * ordinal n is SQL parameter n + 1 and cursor column offset + n. The DAO also hands its session to
 * each entity it attaches, which the rectangle's corner getters need.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHRECTANGLE".
*/
public class EHRectangleDao extends AbstractDao<EHRectangle, Long> {

    public static final String TABLENAME = "EHRECTANGLE";

    /**
     * This is set only by the two-argument constructor. With the one-argument constructor it stays
     * null, and attached rectangles cannot load their corners.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHRectangle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order and the readEntity offsets; Id is the
         * only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property BorderColor = new Property(2, String.class, "borderColor", false, "BORDER_COLOR");
        public final static Property BorderWidth = new Property(3, Double.class, "borderWidth", false, "BORDER_WIDTH");
        public final static Property BorderOpacity = new Property(4, Float.class, "borderOpacity", false, "BORDER_OPACITY");
        public final static Property FillColor = new Property(5, String.class, "fillColor", false, "FILL_COLOR");
        public final static Property FillOpacity = new Property(6, Float.class, "fillOpacity", false, "FILL_OPACITY");
        public final static Property NePositionId = new Property(7, Long.class, "nePositionId", false, "NE_POSITION_ID");
        public final static Property SwPositionId = new Property(8, Long.class, "swPositionId", false, "SW_POSITION_ID");
    }

    public EHRectangleDao(DaoConfig config) {
        super(config);
    }

    public EHRectangleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHRECTANGLE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'BORDER_COLOR' TEXT," + // 2: borderColor
                "'BORDER_WIDTH' REAL," + // 3: borderWidth
                "'BORDER_OPACITY' REAL," + // 4: borderOpacity
                "'FILL_COLOR' TEXT," + // 5: fillColor
                "'FILL_OPACITY' REAL," + // 6: fillOpacity
                "'NE_POSITION_ID' INTEGER," + // 7: nePositionId
                "'SW_POSITION_ID' INTEGER);"); // 8: swPositionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHRECTANGLE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHRectangle entity) {
        // The statement can be reused between entities. Clearing first resets every parameter to
        // NULL, so a null field here does not inherit the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL. SQLite then gives the INTEGER PRIMARY KEY column a
        // new row id, which updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String borderColor = entity.getBorderColor();
        if (borderColor != null) {
            stmt.bindString(3, borderColor);
        }
 
        Double borderWidth = entity.getBorderWidth();
        if (borderWidth != null) {
            stmt.bindDouble(4, borderWidth);
        }
 
        Float borderOpacity = entity.getBorderOpacity();
        // Float opacities are widened to double because SQLiteStatement has no float binder, and
        // readEntity narrows them back with getFloat. Example: fillOpacity has ordinal 6, binds as
        // parameter 7 and is read from offset + 6.
        if (borderOpacity != null) {
            stmt.bindDouble(5, borderOpacity);
        }
 
        String fillColor = entity.getFillColor();
        if (fillColor != null) {
            stmt.bindString(6, fillColor);
        }
 
        Float fillOpacity = entity.getFillOpacity();
        if (fillOpacity != null) {
            stmt.bindDouble(7, fillOpacity);
        }
 
        Long nePositionId = entity.getNePositionId();
        if (nePositionId != null) {
            stmt.bindLong(8, nePositionId);
        }
 
        Long swPositionId = entity.getSwPositionId();
        if (swPositionId != null) {
            stmt.bindLong(9, swPositionId);
        }
    }

    @Override
    public void attachEntity(EHRectangle entity) {
        super.attachEntity(entity);
        // This runs after the base attach, so each rectangle this DAO attaches gets the session
        // its corner getters need; that session may be null, as noted at the field.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in column offset + 0, matching Id's ordinal 0; a NULL column gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHRectangle readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong, getDouble and getFloat return
        // primitives and cannot carry SQL NULL, so absent values stay null.
        EHRectangle entity = new EHRectangle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // borderColor
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // borderWidth
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // borderOpacity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fillColor
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // fillOpacity
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // nePositionId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // swPositionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHRectangle entity, int offset) {
        // This refills an existing entity in place with the same mapping. The relation caches are
        // left alone, so a changed corner id is picked up by the getter's key comparison.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBorderColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBorderWidth(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setBorderOpacity(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setFillColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFillOpacity(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setNePositionId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSwPositionId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }

    @Override
    public Long updateKeyAfterInsert(EHRectangle entity, long rowId) {
        // This writes the SQLite row id into a rectangle inserted with a null id, so it can later
        // be found and updated by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHRectangle entity) {
        // A null entity yields a null key instead of an exception.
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
