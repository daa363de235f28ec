/*
 * Maps EHUserAddress objects to rows of a five-column SQLite table keyed by username, for
 * greenDAO's AbstractDao to call on insert, load and update. bindValues writes an entity's fields
 * into a prepared statement, and the readEntity methods and readKey read them back from a cursor.
 * The Properties ordinals, the column order in createTable and the bind and cursor indexes must
 * all stay in the same order. Entities attached through a session-aware instance get that session
 * via attachEntity.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHUSER_ADDRESS".
*/
public class EHUserAddressDao extends AbstractDao<EHUserAddress, String> {

    public static final String TABLENAME = "EHUSER_ADDRESS";

    /**
     * Stays null when the single-argument constructor is used, so attachEntity then hands entities
     * a null session.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHUserAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Marked as the primary key by the fourth argument, so the key is the username text rather
         * than a numeric row id.
         */
        public final static Property Username = new Property(0, String.class, "username", true, "USERNAME");
        public final static Property Street = new Property(1, String.class, "street", false, "STREET");
        public final static Property Zip = new Property(2, String.class, "zip", false, "ZIP");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property CountryId = new Property(4, Long.class, "countryId", false, "COUNTRY_ID");
    }

    public EHUserAddressDao(DaoConfig config) {
        super(config);
    }

    public EHUserAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHUSER_ADDRESS' (" + //
                "'USERNAME' TEXT PRIMARY KEY NOT NULL," + // 0: username
                "'STREET' TEXT," + // 1: street
                "'ZIP' TEXT," + // 2: zip
                "'CITY' TEXT," + // 3: city
                "'COUNTRY_ID' INTEGER);"); // 4: countryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHUSER_ADDRESS'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHUserAddress entity) {
        // Clearing first means a field left null below stays unbound and is stored as NULL, rather
        // than keeping a value from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String username = entity.getUsername();
        if (username != null) {
            // Statement parameters count from 1, so each index is the Properties ordinal plus one.
            stmt.bindString(1, username);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(2, street);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(3, zip);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(5, countryId);
        }
    }

    @Override
    public void attachEntity(EHUserAddress entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity after the superclass has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the columns start anywhere in the cursor; the key is column offset+0,
        // and a NULL username reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EHUserAddress readEntity(Cursor cursor, int offset) {
        EHUserAddress entity = new EHUserAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // username
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // street
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // zip
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // countryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHUserAddress entity, int offset) {
        entity.setUsername(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStreet(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setZip(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountryId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    public String updateKeyAfterInsert(EHUserAddress entity, long rowId) {
        // The row id SQLite returns is ignored because the key is the text username the entity
        // already holds, which is returned unchanged.
        return entity.getUsername();
    }

    @Override
    public String getKey(EHUserAddress entity) {
        if (entity != null) {
            return entity.getUsername();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

}
