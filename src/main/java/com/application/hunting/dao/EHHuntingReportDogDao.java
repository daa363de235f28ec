/*
 * Maps EHHuntingReportDog objects to a three-column table whose primary key is the pair (ID,
 * REPORT_ID), so one id can recur under different reports. The DAO reads no key from the cursor
 * and reports none after insert, so the id the caller sets is the only key value, and getKey
 * returns that id alone. Its one query lists the dogs of a report by REPORT_ID; it is built once
 * and run per thread.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "EHHUNTING_REPORT_DOG".
*/
public class EHHuntingReportDogDao extends AbstractDao<EHHuntingReportDog, Long> {

    public static final String TABLENAME = "EHHUNTING_REPORT_DOG";

    /**
     * Properties of entity EHHuntingReportDog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is not flagged as the primary key here; the table's key covers ID and REPORT_ID
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ReportId = new Property(2, Long.class, "reportId", false, "REPORT_ID");
    }

    public Query<EHHuntingReportDog> eHHuntingReport_DogsQuery;

    public EHHuntingReportDogDao(DaoConfig config) {
        super(config);
    }

    public EHHuntingReportDogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With a composite key, ID is not a rowid alias, so SQLite never fills it in; inserting a
        // pair that already exists violates the key.
        db.execSQL("CREATE TABLE " + constraint + "'EHHUNTING_REPORT_DOG' (" + //
                "'ID' INTEGER," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'REPORT_ID' INTEGER, PRIMARY KEY ('ID', 'REPORT_ID'));"); // 2: reportId; one row per report and id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHHUNTING_REPORT_DOG'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHHuntingReportDog entity) {
        // Cleared first so a null field stays NULL instead of taking a value bound for an earlier
        // dog.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(3, reportId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Always null: no key is read from the cursor, whatever the row holds.
        return null;
    }

    @Override
    public EHHuntingReportDog readEntity(Cursor cursor, int offset) {
        // Columns come at offset plus ordinal: id at offset, name at offset + 1 and reportId at
        // offset + 2.
        EHHuntingReportDog entity = new EHHuntingReportDog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // reportId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHHuntingReportDog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReportId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHHuntingReportDog entity, long rowId) {
        // Returns null and leaves the entity untouched, so its id after insert is whatever the
        // caller set; a dog inserted with a null id keeps null.
        return null;
    }

    @Override
    public Long getKey(EHHuntingReportDog entity) {
        if (entity != null) {
            // Returns only the id, so two dogs with the same id under different reports yield the
            // same key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "dogs" to-many relationship of EHHuntingReport. */
    public List<EHHuntingReportDog> _queryEHHuntingReport_Dogs(Long reportId) {
        synchronized (this) {
            if (eHHuntingReport_DogsQuery == null) {
                QueryBuilder<EHHuntingReportDog> queryBuilder = queryBuilder();
                // The null is only a placeholder; each call binds reportId in its place.
                queryBuilder.where(Properties.ReportId.eq(null));
                eHHuntingReport_DogsQuery = queryBuilder.build();
            }
        }
        Query<EHHuntingReportDog> query = eHHuntingReport_DogsQuery.forCurrentThread();
        query.setParameter(0, reportId);
        // Returns every dog whose REPORT_ID matches; a report with no dogs gives an empty list.
        return query.list();
    }

}
