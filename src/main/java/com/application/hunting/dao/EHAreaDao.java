/*
 * Maps EHArea objects to the seven-column EHAREA table through greenDAO's AbstractDao, keyed by a
 * Long id. createTable and dropTable issue the schema SQL. bindValues writes an entity into a
 * prepared statement in column order, and readKey and both readEntity forms read the same order
 * back from a cursor, starting at an offset. Four things must stay aligned: the Properties
 * ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor
 * offsets. Adding or moving a column means changing all four together.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHAREA".
*/
public class EHAreaDao extends AbstractDao<EHArea, Long> {

    public static final String TABLENAME = "EHAREA";

    public DaoSession daoSession;

    /**
     * Properties of entity EHArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives an ordinal, the Java type, the field name, whether it is the primary
         * key, and the SQL column name. Id is the only key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property BorderColor = new Property(2, String.class, "borderColor", false, "BORDER_COLOR");
        public final static Property BorderWidth = new Property(3, Double.class, "borderWidth", false, "BORDER_WIDTH");
        public final static Property BorderOpacity = new Property(4, Float.class, "borderOpacity", false, "BORDER_OPACITY");
        public final static Property FillColor = new Property(5, String.class, "fillColor", false, "FILL_COLOR");
        public final static Property FillOpacity = new Property(6, Float.class, "fillOpacity", false, "FILL_OPACITY");
    }

    public EHAreaDao(DaoConfig config) {
        super(config);
    }

    public EHAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'EHAREA' (...). A
        // call on an existing table then succeeds instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHAREA' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'BORDER_COLOR' TEXT," + // 2: borderColor
                "'BORDER_WIDTH' REAL," + // 3: borderWidth
                "'BORDER_OPACITY' REAL," + // 4: borderOpacity
                "'FILL_COLOR' TEXT," + // 5: fillColor
                "'FILL_OPACITY' REAL);"); // 6: fillOpacity
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHAREA'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHArea entity) {
        // The statement may be reused, and a null field below is simply not bound. Clearing first
        // makes an unbound field go in as NULL rather than a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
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
        if (borderOpacity != null) {
            // SQLiteStatement has no float binder, so the Float is widened to double here.
            // readEntity narrows it back with getFloat.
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
    }

    @Override
    public void attachEntity(EHArea entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity gets the session so its lazy
        // positions list can load.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns start in the cursor, for example 0 for a plain
        // select of this table. The id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHArea readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL column becomes a null field rather
        // than a primitive value.
        EHArea entity = new EHArea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // borderColor
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // borderWidth
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // borderOpacity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fillColor
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6) // fillOpacity
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHArea entity, int offset) {
        // Refills an existing object instead of building a new one. Every field is overwritten,
        // including those read as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBorderColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBorderWidth(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setBorderOpacity(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setFillColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFillOpacity(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
     }

    @Override
    public Long updateKeyAfterInsert(EHArea entity, long rowId) {
        // An insert without an id lets SQLite pick the row id for the INTEGER PRIMARY KEY column.
        // It is written back so the object matches its row; for example, rowId 5 sets id to 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHArea entity) {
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
