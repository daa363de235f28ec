/*
 * Maps EHLine objects to rows of the EHLINE table and back. It passes its DaoSession to each line
 * it attaches, so getPositions can load the line's points. Field n follows the Properties
 * ordinals: bindValues writes it to statement parameter n+1, and both readEntity forms read it
 * from cursor column offset+n. Inserting with a null id leaves the new row id in the entity.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHLINE".
*/
public class EHLineDao extends AbstractDao<EHLine, Long> {

    public static final String TABLENAME = "EHLINE";

    /**
     * Null when built with the one-argument constructor. Lines attached then have no session, and
     * getPositions throws.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property LineColor = new Property(2, String.class, "lineColor", false, "LINE_COLOR");
        public final static Property LineWidth = new Property(3, Double.class, "lineWidth", false, "LINE_WIDTH");
        /**
         * Declared as Float to match EHLine, though createTable makes the column REAL, like
         * LINE_WIDTH.
         */
        public final static Property LineOpacity = new Property(4, Float.class, "lineOpacity", false, "LINE_OPACITY");
    }

    public EHLineDao(DaoConfig config) {
        super(config);
    }

    public EHLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Example: createTable(db, false) runs a plain CREATE TABLE, which SQLite rejects if
        // EHLINE already exists. Passing true adds IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + constraint + "'EHLINE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'LINE_COLOR' TEXT," + // 2: lineColor
                "'LINE_WIDTH' REAL," + // 3: lineWidth
                "'LINE_OPACITY' REAL);"); // 4: lineOpacity
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHLINE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHLine entity) {
        // Clearing first keeps a null field from reusing the previous line's bound value.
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
            // The Float widens to double for binding. For example, 0.5f is stored as exactly 0.5,
            // and getFloat in readEntity narrows it back.
            stmt.bindDouble(5, lineOpacity);
        }
    }

    @Override
    public void attachEntity(EHLine entity) {
        super.attachEntity(entity);
        // Without this call, lines loaded through this DAO would have no session, and getPositions
        // would throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHLine readEntity(Cursor cursor, int offset) {
        // Columns are read by position, so column offset+4 must be LINE_OPACITY. Reordering
        // createTable or Properties without changing this constructor call breaks the mapping.
        EHLine entity = new EHLine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lineColor
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lineWidth
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4) // lineOpacity
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHLine entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLineColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLineWidth(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLineOpacity(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
     }

    @Override
    public Long updateKeyAfterInsert(EHLine entity, long rowId) {
        // The row id returned by the insert becomes id, which getPositions later passes to the
        // position query.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHLine entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        // Reports that loaded lines can be refilled in place by the three-argument readEntity
        // above.
        return true;
    }

}
