/*
 * Maps EHGuestCodeJoined objects to a three-column SQLite table keyed by a Long id, and serves the
 * to-many relation from EHGuestCode. The relation query filters on GUEST_CODE_ID; it is built
 * once, cached in a field, and then run through a per-thread copy with the guest code id set as
 * its only parameter. Unlike EHGuestCodeDao it keeps no DaoSession and attaches none to its
 * entities.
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
 * DAO for table "EHGUEST_CODE_JOINED".
*/
public class EHGuestCodeJoinedDao extends AbstractDao<EHGuestCodeJoined, Long> {

    public static final String TABLENAME = "EHGUEST_CODE_JOINED";

    /**
     * Properties of entity EHGuestCodeJoined.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property FullName = new Property(1, String.class, "fullName", false, "FULL_NAME");
        public final static Property GuestCodeId = new Property(2, Long.class, "guestCodeId", false, "GUEST_CODE_ID");
    }

    /**
     * Null until the first _queryEHGuestCode_Joined call builds it; later calls reuse it.
     */
    public Query<EHGuestCodeJoined> eHGuestCode_JoinedQuery;

    public EHGuestCodeJoinedDao(DaoConfig config) {
        super(config);
    }

    public EHGuestCodeJoinedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GUEST_CODE_ID carries no foreign key constraint in the schema, so the database does not
        // check it against EHGUEST_CODE.
        db.execSQL("CREATE TABLE " + constraint + "'EHGUEST_CODE_JOINED' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'FULL_NAME' TEXT," + // 1: fullName
                "'GUEST_CODE_ID' INTEGER);"); // 2: guestCodeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHGUEST_CODE_JOINED'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHGuestCodeJoined entity) {
        // Clearing keeps null fields from reusing values bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(2, fullName);
        }
 
        Long guestCodeId = entity.getGuestCodeId();
        if (guestCodeId != null) {
            stmt.bindLong(3, guestCodeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHGuestCodeJoined readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are id 0, fullName 1 and guestCodeId 2; a nonzero offset
        // shifts all three alike.
        EHGuestCodeJoined entity = new EHGuestCodeJoined( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fullName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // guestCodeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHGuestCodeJoined entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGuestCodeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHGuestCodeJoined entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHGuestCodeJoined entity) {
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

    /** Internal query to resolve the "joined" to-many relationship of EHGuestCode. */
    public List<EHGuestCodeJoined> _queryEHGuestCode_Joined(Long guestCodeId) {
        // The lock ensures only one thread builds and stores the shared query.
        synchronized (this) {
            if (eHGuestCode_JoinedQuery == null) {
                QueryBuilder<EHGuestCodeJoined> queryBuilder = queryBuilder();
                // The eq(null) value is only a placeholder; setParameter below replaces it with
                // the real id on each call.
                queryBuilder.where(Properties.GuestCodeId.eq(null));
                eHGuestCode_JoinedQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb a concurrent call on another thread.
        Query<EHGuestCodeJoined> query = eHGuestCode_JoinedQuery.forCurrentThread();
        query.setParameter(0, guestCodeId);
        // Returns all matching rows in no order set by the query; an id with no rows gives an
        // empty list.
        return query.list();
    }

}
