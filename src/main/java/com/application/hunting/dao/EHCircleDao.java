/*
 * Maps EHCircle entities to and from the EHCIRCLE SQLite table for the greenDAO AbstractDao base
 * class, which calls these overrides when it inserts, loads or refreshes rows. The Properties
 * ordinals, the column order in createTable, the 1-based parameter indices in bindValues and the
 * 0-based cursor offsets in both readEntity methods describe the same nine columns in the same
 * order, so adding or moving a column means changing all four together. The DaoSession given to
 * the two-argument constructor is kept and handed to each entity the base class attaches, and the
 * rowid SQLite assigns is written back into the entity after insert.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHCIRCLE".
*/
public class EHCircleDao extends AbstractDao<EHCircle, Long> {

    public static final String TABLENAME = "EHCIRCLE";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to each entity.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHCircle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor column relative to the entity's offset and one less than its
         * bind index, e.g. BorderOpacity with ordinal 5 is bound at index 6 and read at offset +
         * 5; only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Radius = new Property(2, Double.class, "radius", false, "RADIUS");
        public final static Property BorderColor = new Property(3, String.class, "borderColor", false, "BORDER_COLOR");
        public final static Property BorderWidth = new Property(4, Double.class, "borderWidth", false, "BORDER_WIDTH");
        public final static Property BorderOpacity = new Property(5, Float.class, "borderOpacity", false, "BORDER_OPACITY");
        public final static Property FillColor = new Property(6, String.class, "fillColor", false, "FILL_COLOR");
        public final static Property FillOpacity = new Property(7, Float.class, "fillOpacity", false, "FILL_OPACITY");
        public final static Property CenterPositionId = new Property(8, Long.class, "centerPositionId", false, "CENTER_POSITION_ID");
    }

    public EHCircleDao(DaoConfig config) {
        super(config);
    }

    public EHCircleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, so a second call leaves an existing table alone;
        // false makes SQLite fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY makes the id the SQLite rowid, so a row inserted without an id is
        // given one.
        db.execSQL("CREATE TABLE " + constraint + "'EHCIRCLE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'RADIUS' REAL," + // 2: radius
                "'BORDER_COLOR' TEXT," + // 3: borderColor
                "'BORDER_WIDTH' REAL," + // 4: borderWidth
                "'BORDER_OPACITY' REAL," + // 5: borderOpacity
                "'FILL_COLOR' TEXT," + // 6: fillColor
                "'FILL_OPACITY' REAL," + // 7: fillOpacity
                "'CENTER_POSITION_ID' INTEGER);"); // 8: centerPositionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHCIRCLE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHCircle entity) {
        // Resets every parameter to NULL first: null fields are skipped below, so without this a
        // reused statement would keep the previous entity's values in those columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL so SQLite picks the rowid; updateKeyAfterInsert
            // then stores it.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Double radius = entity.getRadius();
        if (radius != null) {
            stmt.bindDouble(3, radius);
        }
 
        String borderColor = entity.getBorderColor();
        if (borderColor != null) {
            stmt.bindString(4, borderColor);
        }
 
        Double borderWidth = entity.getBorderWidth();
        if (borderWidth != null) {
            stmt.bindDouble(5, borderWidth);
        }
 
        Float borderOpacity = entity.getBorderOpacity();
        if (borderOpacity != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(6, borderOpacity);
        }
 
        String fillColor = entity.getFillColor();
        if (fillColor != null) {
            stmt.bindString(7, fillColor);
        }
 
        Float fillOpacity = entity.getFillOpacity();
        if (fillOpacity != null) {
            stmt.bindDouble(8, fillOpacity);
        }
 
        Long centerPositionId = entity.getCenterPositionId();
        if (centerPositionId != null) {
            stmt.bindLong(9, centerPositionId);
        }
    }

    @Override
    public void attachEntity(EHCircle entity) {
        // Base registration runs first; the entity then receives this DAO's session, which is null
        // if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHCircle readEntity(Cursor cursor, int offset) {
        // Builds a new instance from nine consecutive columns starting at offset, e.g. radius is
        // column 2 with offset 0 and column 11 with offset 9; each isNull check turns SQL NULL
        // into a Java null rather than relying on what getLong or getDouble return for NULL.
        EHCircle entity = new EHCircle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // radius
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // borderColor
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // borderWidth
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // borderOpacity
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fillColor
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // fillOpacity
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // centerPositionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHCircle entity, int offset) {
        // Overwrites every field of an existing instance from the same columns, including setting
        // fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRadius(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setBorderColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBorderWidth(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setBorderOpacity(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setFillColor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFillOpacity(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setCenterPositionId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }

    @Override
    public Long updateKeyAfterInsert(EHCircle entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it lets later updates and deletes
        // address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHCircle entity) {
        // A null entity yields a null key rather than an exception.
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
