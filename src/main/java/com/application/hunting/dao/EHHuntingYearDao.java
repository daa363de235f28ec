/*
 * Maps EHHuntingYear to the table EHHUNTING_YEAR, which has the columns ID (the primary key and
 * rowid alias) and YEAR. Unlike the item and member DAOs, this one keeps the DaoSession and hands
 * it to each entity in attachEntity. That session is what lets EHHuntingYear.getHuntList load its
 * reports. Entities attached by a DAO built with the config-only constructor receive a null
 * session, and getHuntList then throws.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHHUNTING_YEAR".
*/
public class EHHuntingYearDao extends AbstractDao<EHHuntingYear, Long> {

    public static final String TABLENAME = "EHHUNTING_YEAR";

    /**
     * Null when this DAO is built with the config-only constructor.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHHuntingYear.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Year = new Property(1, Long.class, "year", false, "YEAR");
    }

    public EHHuntingYearDao(DaoConfig config) {
        super(config);
    }

    public EHHuntingYearDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here as well as passed to the superclass, because attachEntity needs it for each
        // entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHHUNTING_YEAR' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'YEAR' INTEGER);"); // 1: year
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHHUNTING_YEAR'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHHuntingYear entity) {
        // Resets every parameter to NULL, so a null id or year is written as NULL and a null id
        // lets SQLite assign one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long year = entity.getYear();
        if (year != null) {
            stmt.bindLong(2, year);
        }
    }

    @Override
    public void attachEntity(EHHuntingYear entity) {
        super.attachEntity(entity);
        // Runs after the base attach and gives the entity both the session and this DAO, so its
        // lazy relationship can be resolved.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL ID column gives a null key, not a zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHHuntingYear readEntity(Cursor cursor, int offset) {
        EHHuntingYear entity = new EHHuntingYear( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // year
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHHuntingYear entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    public Long updateKeyAfterInsert(EHHuntingYear entity, long rowId) {
        // Copies the generated id into the entity, so a later getHuntList queries reports by the
        // new id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHHuntingYear entity) {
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
