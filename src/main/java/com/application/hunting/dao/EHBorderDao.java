/*
 * Maps EHBorder objects to the EHBORDER table through greenDAO's AbstractDao, keyed by the Long
 * id. bindValues writes the seven columns in Property order. readEntity reads them back at the
 * same positions from a cursor offset, either into a new object or into an existing one. Only
 * boundsString is persisted; the entity's bounds array is untouched here, so callers convert it
 * with the entity's own before-write and after-read methods. attachEntity hands over the session
 * so getPositions can load.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHBORDER".
*/
public class EHBorderDao extends AbstractDao<EHBorder, Long> {

    public static final String TABLENAME = "EHBORDER";

    /**
     * Passed to each attached entity. It is null when the DAO is built with the one-argument
     * constructor, and entities attached then cannot resolve positions.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHBorder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property LineColor = new Property(2, String.class, "lineColor", false, "LINE_COLOR");
        public final static Property LineWidth = new Property(3, Double.class, "lineWidth", false, "LINE_WIDTH");
        public final static Property LineOpacity = new Property(4, Float.class, "lineOpacity", false, "LINE_OPACITY");
        /**
         * Boolean is kept as an INTEGER column, 1 for true and 0 for false.
         */
        public final static Property ActivatedPropertyBoundaries = new Property(5, Boolean.class, "activatedPropertyBoundaries", false, "ACTIVATED_PROPERTY_BOUNDARIES");
        public final static Property BoundsString = new Property(6, String.class, "boundsString", false, "BOUNDS_STRING");
    }

    public EHBorderDao(DaoConfig config) {
        super(config);
    }

    public EHBorderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the cursor offsets read below;
        // adding a column means changing all three together with bindValues.
        db.execSQL("CREATE TABLE " + constraint + "'EHBORDER' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'LINE_COLOR' TEXT," + // 2: lineColor
                "'LINE_WIDTH' REAL," + // 3: lineWidth
                "'LINE_OPACITY' REAL," + // 4: lineOpacity
                "'ACTIVATED_PROPERTY_BOUNDARIES' INTEGER," + // 5: activatedPropertyBoundaries
                "'BOUNDS_STRING' TEXT);"); // 6: boundsString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHBORDER'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHBorder entity) {
        // Clears values from the previous entity so a null field below leaves its slot NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String lineColor = entity.getLineColor();
        if (lineColor != null) {
            stmt.bindString(3, lineColor);
        }
 
        Double lineWidth = entity.getLineWidth();
        if (lineWidth != null) {
            stmt.bindDouble(4, lineWidth);
        }
 
        Float lineOpacity = entity.getLineOpacity();
        if (lineOpacity != null) {
            stmt.bindDouble(5, lineOpacity);
        }
 
        Boolean activatedPropertyBoundaries = entity.getActivatedPropertyBoundaries();
        if (activatedPropertyBoundaries != null) {
            // Slot 6 carries ordinal 5. True is written as 1 and false as 0; null writes nothing,
            // so the column is NULL.
            stmt.bindLong(6, activatedPropertyBoundaries ? 1l : 0l);
        }
 
        String boundsString = entity.getBoundsString();
        if (boundsString != null) {
            // Only the text form is written, so an entity whose bounds changed since its last
            // onBeforeWriteIntoDB call saves the old text.
            stmt.bindString(7, boundsString);
        }
    }

    @Override
    public void attachEntity(EHBorder entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHBorder readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Any nonzero stored flag reads as true, and a NULL
        // flag stays null rather than false. The bounds array is left null until onAfterReadFromDB
        // runs.
        EHBorder entity = new EHBorder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lineColor
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lineWidth
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // lineOpacity
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // activatedPropertyBoundaries
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // boundsString
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHBorder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLineColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLineWidth(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLineOpacity(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        // Uses the same decoding as the constructor path. Fields not in the table, such as bounds
        // and the cached positions, keep their current values.
        entity.setActivatedPropertyBoundaries(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setBoundsString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    public Long updateKeyAfterInsert(EHBorder entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the SQLite row id of the insert becomes the entity id; an
        // entity inserted with a null id takes the new row's number.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHBorder entity) {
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
