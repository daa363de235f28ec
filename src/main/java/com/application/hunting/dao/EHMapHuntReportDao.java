/*
 * Maps EHMapHuntReport objects to rows of the EHMAP_HUNT_REPORT table for greenDAO's AbstractDao.
 * The columns follow one order everywhere: ID, TITLE, UPDATED, as declared in createTable,
 * numbered in Properties, bound in bindValues and read in readEntity. attachEntity passes this
 * DAO's session to each entity, and getShootingObservations needs that session to reach the item
 * DAO.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHMAP_HUNT_REPORT".
*/
public class EHMapHuntReportDao extends AbstractDao<EHMapHuntReport, Long> {

    public static final String TABLENAME = "EHMAP_HUNT_REPORT";

    /**
     * Null when the one-argument constructor is used; entities attached through such a DAO then
     * throw DaoException when their items are first requested.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHMapHuntReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal here is the cursor offset in readEntity; bindValues uses the ordinal plus
         * one because SQLite parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Updated = new Property(2, Long.class, "updated", false, "UPDATED");
    }

    public EHMapHuntReportDao(DaoConfig config) {
        super(config);
    }

    public EHMapHuntReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHMAP_HUNT_REPORT' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'UPDATED' INTEGER);"); // 2: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHMAP_HUNT_REPORT'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHMapHuntReport entity) {
        // Clears values left from the previous entity, so any null field below is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving ID unbound lets SQLite pick a row id on insert, which updateKeyAfterInsert
        // stores back on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(3, updated);
        }
    }

    @Override
    public void attachEntity(EHMapHuntReport entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so it can load its items lazily.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHMapHuntReport readEntity(Cursor cursor, int offset) {
        EHMapHuntReport entity = new EHMapHuntReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // updated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHMapHuntReport entity, int offset) {
        // Refills an existing object in place with the same columns and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHMapHuntReport entity, long rowId) {
        // Stores the row id SQLite assigned, so the report's id now matches the REPORT_ID its
        // items must carry.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHMapHuntReport entity) {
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
