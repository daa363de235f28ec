/*
 * Maps EHLastModifiedForUrl objects to the EHLAST_MODIFIED_FOR_URL table, keyed by the url text
 * rather than by a row id. Field n is bound at statement parameter n+1 and read from cursor column
 * offset+n. Because the key lives in the entity, inserts leave it unchanged, and insertOrReplace
 * with an existing url replaces that url's row.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHLAST_MODIFIED_FOR_URL".
*/
public class EHLastModifiedForUrlDao extends AbstractDao<EHLastModifiedForUrl, String> {

    public static final String TABLENAME = "EHLAST_MODIFIED_FOR_URL";

    /**
     * Properties of entity EHLastModifiedForUrl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property. Unlike in the other tables, its type is String, matching the DAO's
         * String key parameter.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property LastModified = new Property(1, String.class, "lastModified", false, "LAST_MODIFIED");
    }

    public EHLastModifiedForUrlDao(DaoConfig config) {
        super(config);
    }

    public EHLastModifiedForUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHLAST_MODIFIED_FOR_URL' (" + //
                "'URL' TEXT PRIMARY KEY NOT NULL," + // 0: url
                "'LAST_MODIFIED' TEXT);"); // 1: lastModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHLAST_MODIFIED_FOR_URL'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHLastModifiedForUrl entity) {
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            // A null url leaves parameter 1 as NULL after clearBindings, which the NOT NULL key
            // column refuses.
            stmt.bindString(1, url);
        }
 
        String lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindString(2, lastModified);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EHLastModifiedForUrl readEntity(Cursor cursor, int offset) {
        EHLastModifiedForUrl entity = new EHLastModifiedForUrl( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // lastModified
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHLastModifiedForUrl entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastModified(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    public String updateKeyAfterInsert(EHLastModifiedForUrl entity, long rowId) {
        // The SQLite row id is ignored, because the key is the url already set on the entity.
        // Nothing on the entity changes.
        return entity.getUrl();
    }

    @Override
    public String getKey(EHLastModifiedForUrl entity) {
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

}
