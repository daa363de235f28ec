/*
 * Maps EHHuntingReportMember to the table EHHUNTING_REPORT_MEMBER through greenDAO's AbstractDao.
 * The table's primary key spans both ID and REPORT_ID, so no property is flagged as a single key,
 * and readKey and updateKeyAfterInsert both return null. Column positions 0 to 2 must agree across
 * Properties, CREATE TABLE, bindValues and both readEntity methods. _queryEHHuntingReport_Hunters
 * loads all members of one report through a query that is built once and then copied for each
 * thread.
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
 * DAO for table "EHHUNTING_REPORT_MEMBER".
*/
public class EHHuntingReportMemberDao extends AbstractDao<EHHuntingReportMember, Long> {

    public static final String TABLENAME = "EHHUNTING_REPORT_MEMBER";

    /**
     * Properties of entity EHHuntingReportMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * False because the key spans two columns, so no single property is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property FullName = new Property(1, String.class, "fullName", false, "FULL_NAME");
        public final static Property ReportId = new Property(2, Long.class, "reportId", false, "REPORT_ID");
    }

    /**
     * Null until the first hunters lookup builds it; afterwards it serves as the shared template.
     */
    public Query<EHHuntingReportMember> eHHuntingReport_HuntersQuery;

    public EHHuntingReportMemberDao(DaoConfig config) {
        super(config);
    }

    public EHHuntingReportMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is not a rowid alias here, so SQLite does not generate it; the caller must set both
        // ID and REPORT_ID before inserting.
        db.execSQL("CREATE TABLE " + constraint + "'EHHUNTING_REPORT_MEMBER' (" + //
                "'ID' INTEGER," + // 0: id
                "'FULL_NAME' TEXT," + // 1: fullName
                "'REPORT_ID' INTEGER, PRIMARY KEY ('ID', 'REPORT_ID'));"); // 2: reportId; one row per report and id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHHUNTING_REPORT_MEMBER'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHHuntingReportMember entity) {
        // Resets every parameter to NULL, so a null field is written as NULL instead of keeping a
        // value from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(2, fullName);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(3, reportId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Always null because no single column holds the key, so rows read from a cursor carry no
        // key.
        return null;
    }

    @Override
    public EHHuntingReportMember readEntity(Cursor cursor, int offset) {
        EHHuntingReportMember entity = new EHHuntingReportMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fullName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // reportId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHHuntingReportMember entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReportId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHHuntingReportMember entity, long rowId) {
        // Ignores rowId and leaves the entity unchanged, because the member's id comes from the
        // caller and not from SQLite.
        return null;
    }

    @Override
    public Long getKey(EHHuntingReportMember entity) {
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

    /** Internal query to resolve the "hunters" to-many relationship of EHHuntingReport. */
    public List<EHHuntingReportMember> _queryEHHuntingReport_Hunters(Long reportId) {
        // Locking on the DAO ensures the shared query is built only once, even when several
        // threads call this at the same time.
        synchronized (this) {
            if (eHHuntingReport_HuntersQuery == null) {
                QueryBuilder<EHHuntingReportMember> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0 as a placeholder; each call fills it with the
                // report id.
                queryBuilder.where(Properties.ReportId.eq(null));
                eHHuntingReport_HuntersQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so filling in the parameter does not clash with other
        // threads.
        Query<EHHuntingReportMember> query = eHHuntingReport_HuntersQuery.forCurrentThread();
        query.setParameter(0, reportId);
        return query.list();
    }

}
