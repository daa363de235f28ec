/*
 * Maps EHGameArea objects to the four-column EHGAME_AREA SQLite table through the greenrobot
 * AbstractDao base class. The base class calls bindValues to fill insert and update statements and
 * readEntity to turn cursor rows into objects. Property ordinals, column order, bind slots
 * (ordinal plus one) and cursor columns (offset plus ordinal) must stay in step. Every value is
 * nullable, and the id SQLite assigns on insert is written back into the entity.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHGAME_AREA".
*/
public class EHGameAreaDao extends AbstractDao<EHGameArea, Long> {

    public static final String TABLENAME = "EHGAME_AREA";

    /**
     * Properties of entity EHGameArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Color = new Property(2, String.class, "color", false, "COLOR");
        public final static Property Geometry = new Property(3, String.class, "geometry", false, "GEOMETRY");
    }

    public EHGameAreaDao(DaoConfig config) {
        super(config);
    }

    public EHGameAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists set to true makes a repeat call harmless; set to false, an existing table
        // makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID declared as INTEGER PRIMARY KEY is the rowid alias, so inserting with a null id gets
        // a fresh id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'EHGAME_AREA' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'COLOR' TEXT," + // 2: color
                "'GEOMETRY' TEXT);"); // 3: geometry
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHGAME_AREA'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHGameArea entity) {
        // Resets every slot to NULL so that skipped null fields do not keep the previous entity's
        // values when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(3, color);
        }
 
        String geometry = entity.getGeometry();
        if (geometry != null) {
            stmt.bindString(4, geometry);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block in the row; offset 0 reads
        // column 0, and a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHGameArea readEntity(Cursor cursor, int offset) {
        // Reads the four columns starting at offset into a new object; with offset 3, geometry
        // comes from column 6.
        EHGameArea entity = new EHGameArea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // color
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // geometry
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHGameArea entity, int offset) {
        // Overwrites all four fields of an existing object, so a NULL column clears the matching
        // field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGeometry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    public Long updateKeyAfterInsert(EHGameArea entity, long rowId) {
        // The row id equals the stored ID because ID is the rowid alias, so the entity now carries
        // its database key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHGameArea entity) {
        // A null entity gives a null key, and so does an entity that has not been inserted.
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
