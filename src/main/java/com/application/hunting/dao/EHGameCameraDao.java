/*
 * Maps EHGameCamera objects to the three-column EHGAME_CAMERA SQLite table through the greenrobot
 * AbstractDao base class, binding fields to statement slots and reading them back from cursor
 * columns in the same fixed order. Unlike plain DAOs, it keeps the DaoSession and attaches it to
 * each camera the base class attaches, which lets EHGameCamera.getPosition load its
 * EHGameCameraPosition. Only the POSITION_ID column is stored; the position object itself is never
 * written by this DAO.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHGAME_CAMERA".
*/
public class EHGameCameraDao extends AbstractDao<EHGameCamera, Long> {

    public static final String TABLENAME = "EHGAME_CAMERA";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attached cameras cannot resolve their position.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHGameCamera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Foreign key to the position table, stored as a plain INTEGER with no database
         * constraint.
         */
        public final static Property PositionId = new Property(2, Long.class, "positionId", false, "POSITION_ID");
    }

    public EHGameCameraDao(DaoConfig config) {
        super(config);
    }

    public EHGameCameraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here because the base class does not pass the session to entities; attachEntity
        // uses it.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHGAME_CAMERA' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'POSITION_ID' INTEGER);"); // 2: positionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHGAME_CAMERA'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHGameCamera entity) {
        // Resets slots so a null name or positionId is written as NULL rather than as the previous
        // camera's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindLong(3, positionId);
        }
    }

    @Override
    public void attachEntity(EHGameCamera entity) {
        super.attachEntity(entity);
        // Runs after the base attach so that any camera the DAO hands out has a session, which
        // getPosition requires or it throws DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHGameCamera readEntity(Cursor cursor, int offset) {
        // Builds the camera from its three columns only; the position object is not loaded here
        // and is fetched by getPosition on first access.
        EHGameCamera entity = new EHGameCamera( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // positionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHGameCamera entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Changing positionId here makes the next getPosition reload, because it no longer matches
        // the cached resolved key.
        entity.setPositionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHGameCamera entity, long rowId) {
        // ID is SQLite's rowid alias, so the returned row id is the camera's stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHGameCamera entity) {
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
