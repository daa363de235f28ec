/*
 * Maps EHCountry entities to and from the three-column EHCOUNTRY table for greenDAO's AbstractDao.
 * Column order is fixed across Properties, createTable, the 1-based bind indices and the 0-based
 * cursor offsets, so changing one means changing all. No session is kept, so country entities are
 * never given one.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHCOUNTRY".
*/
public class EHCountryDao extends AbstractDao<EHCountry, Long> {

    public static final String TABLENAME = "EHCOUNTRY";

    /**
     * Properties of entity EHCountry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is read at offset + n and bound at index n + 1; IsoCode, ordinal 2, goes to
         * index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IsoCode = new Property(2, String.class, "isoCode", false, "ISO_CODE");
    }

    public EHCountryDao(DaoConfig config) {
        super(config);
    }

    public EHCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so an existing table is left as is; false lets SQLite fail on a
        // second create.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHCOUNTRY' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'ISO_CODE' TEXT);"); // 2: isoCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHCOUNTRY'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHCountry entity) {
        // Clears bindings so a null name or isoCode is stored as NULL, not as the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Without an id, parameter 1 stays NULL and SQLite assigns the rowid, later stored by
            // updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String isoCode = entity.getIsoCode();
        if (isoCode != null) {
            stmt.bindString(3, isoCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHCountry readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward, so offset 3 would take the id from column 3 and
        // isoCode from column 5.
        EHCountry entity = new EHCountry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // isoCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHCountry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsoCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHCountry entity, long rowId) {
        // Writes the rowid chosen on insert back so the entity can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHCountry entity) {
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
