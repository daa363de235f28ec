/*
 * Maps EHHuntType objects to a two-column table whose key is a String id rather than a rowid.
 * Since the database does not assign that key, updateKeyAfterInsert just reports the id the entity
 * already carries, and the caller must set it before inserting.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHHUNT_TYPE".
*/
public class EHHuntTypeDao extends AbstractDao<EHHuntType, String> {

    public static final String TABLENAME = "EHHUNT_TYPE";

    /**
     * Properties of entity EHHuntType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public EHHuntTypeDao(DaoConfig config) {
        super(config);
    }

    public EHHuntTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity with a null id fails, and
        // inserting an id that already exists violates the key.
        db.execSQL("CREATE TABLE " + constraint + "'EHHUNT_TYPE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'NAME' TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHHUNT_TYPE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHHuntType entity) {
        // Cleared first so a null name leaves parameter 2 NULL rather than the last bound name.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EHHuntType readEntity(Cursor cursor, int offset) {
        // Both columns are text, so each is read with getString at offset plus its ordinal.
        EHHuntType entity = new EHHuntType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHHuntType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    public String updateKeyAfterInsert(EHHuntType entity, long rowId) {
        // The rowId is ignored: the key is the text id, so the entity is returned unchanged and
        // its own id becomes the key.
        return entity.getId();
    }

    @Override
    public String getKey(EHHuntType entity) {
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
