/*
 * Maps EHImage objects to rows of the EHIMAGE table and back, for the greenDAO AbstractDao base
 * class. Column order is fixed by the Properties ordinals: bindValues writes field n to statement
 * parameter n+1, and both readEntity forms read field n from cursor column offset+n. Entities
 * attached through this DAO receive its DaoSession, which EHImage needs to resolve its positions.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHIMAGE".
*/
public class EHImageDao extends AbstractDao<EHImage, Long> {

    public static final String TABLENAME = "EHIMAGE";

    /**
     * Stays null when the one-argument constructor is used, so entities attached then are detached
     * and cannot load positions.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches bind parameter 1 and cursor column offset+0. When adding a field, keep
         * the ordinals, the createTable columns and the bind and read indexes in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ImageFilename = new Property(2, String.class, "imageFilename", false, "IMAGE_FILENAME");
    }

    public EHImageDao(DaoConfig config) {
        super(config);
    }

    public EHImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY is SQLite's row id alias, so a row inserted with a null id gets
        // the next row id as its key. Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS
        // 'EHIMAGE' (...).
        db.execSQL("CREATE TABLE " + constraint + "'EHIMAGE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'IMAGE_FILENAME' TEXT);"); // 2: imageFilename
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHIMAGE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHImage entity) {
        // The statement is reused across entities. Clearing it first turns every skipped null
        // field into SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(3, imageFilename);
        }
    }

    @Override
    public void attachEntity(EHImage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHImage readEntity(Cursor cursor, int offset) {
        // offset lets the same reader work when this entity's columns start later in a joined row.
        // With offset 3, id is read from column 3 and name from column 4.
        EHImage entity = new EHImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imageFilename
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHImage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageFilename(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHImage entity, long rowId) {
        // The SQLite row id becomes the entity's id, so an entity inserted with a null id holds
        // its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHImage entity) {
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
