/*
 * Maps EHGuestCode objects to a four-column SQLite table keyed by a Long id. Besides binding and
 * reading columns, it hands its DaoSession to each entity it attaches, which is what lets
 * EHGuestCode.getJoined resolve its joined rows later. Column order in Properties, createTable,
 * bindValues and both readEntity forms must stay the same.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHGUEST_CODE".
*/
public class EHGuestCodeDao extends AbstractDao<EHGuestCode, Long> {

    public static final String TABLENAME = "EHGUEST_CODE";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attached entities get no session.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHGuestCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property StartDate = new Property(2, Long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(3, Long.class, "endDate", false, "END_DATE");
    }

    public EHGuestCodeDao(DaoConfig config) {
        super(config);
    }

    public EHGuestCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as INTEGER PRIMARY KEY is the SQLite rowid, so a null id on insert receives a new
        // one. START_DATE and END_DATE are plain integers with no unit fixed by the schema.
        db.execSQL("CREATE TABLE " + constraint + "'EHGUEST_CODE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'CODE' TEXT," + // 1: code
                "'START_DATE' INTEGER," + // 2: startDate
                "'END_DATE' INTEGER);"); // 3: endDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHGUEST_CODE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHGuestCode entity) {
        // Clearing first keeps a null code or date from inheriting the previous entity's binding
        // on the reused statement; such a field is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        Long startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(3, startDate);
        }
 
        Long endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(4, endDate);
        }
    }

    @Override
    public void attachEntity(EHGuestCode entity) {
        // The base attach runs first, then the session is passed on; with a null session
        // __setDaoSession also clears myDao and getJoined will throw DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHGuestCode readEntity(Cursor cursor, int offset) {
        // Each column sits at offset plus its ordinal, e.g. endDate at offset + 3; the isNull
        // tests keep NULL numeric columns null instead of 0.
        EHGuestCode entity = new EHGuestCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // startDate
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // endDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHGuestCode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEndDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    public Long updateKeyAfterInsert(EHGuestCode entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity's id and also returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHGuestCode entity) {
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
