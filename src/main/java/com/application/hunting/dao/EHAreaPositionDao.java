/*
 * Maps EHAreaPosition objects to the four-column EHAREA_POSITION table through greenDAO's
 * AbstractDao, keyed by a Long id. It follows the same pattern as the area DAO: schema SQL,
 * statement binding by column order, and cursor reading from an offset. It also serves EHArea's
 * lazy positions list through _queryEHArea_Positions. On first use that method builds one query
 * selecting rows by EH_AREA_ID and keeps it in a field. Each call then runs a per-thread copy of
 * that query with the requested id.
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
 * DAO for table "EHAREA_POSITION".
*/
public class EHAreaPositionDao extends AbstractDao<EHAreaPosition, Long> {

    public static final String TABLENAME = "EHAREA_POSITION";

    public DaoSession daoSession;

    /**
     * Properties of entity EHAreaPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        /**
         * EhAreaId links a position to an EHArea id. The table declares no foreign key, so the
         * link exists only as the stored value.
         */
        public final static Property EhAreaId = new Property(3, Long.class, "ehAreaId", false, "EH_AREA_ID");
    }

    /**
     * Built lazily under this DAO's lock, then reused for every positions lookup.
     */
    public Query<EHAreaPosition> eHArea_PositionsQuery;

    public EHAreaPositionDao(DaoConfig config) {
        super(config);
    }

    public EHAreaPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bind and cursor positions
        // below.
        db.execSQL("CREATE TABLE " + constraint + "'EHAREA_POSITION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL," + // 2: longitude
                "'EH_AREA_ID' INTEGER);"); // 3: ehAreaId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHAREA_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHAreaPosition entity) {
        // Cleared so that null fields, which are left unbound, go in as NULL instead of values
        // from a previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(2, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }
 
        Long ehAreaId = entity.getEhAreaId();
        if (ehAreaId != null) {
            stmt.bindLong(4, ehAreaId);
        }
    }

    @Override
    public void attachEntity(EHAreaPosition entity) {
        super.attachEntity(entity);
        // Gives the attached position the session that getEHArea needs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHAreaPosition readEntity(Cursor cursor, int offset) {
        EHAreaPosition entity = new EHAreaPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // ehAreaId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHAreaPosition entity, int offset) {
        // Refills an existing object. Every field is overwritten, and NULL columns become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setEhAreaId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    public Long updateKeyAfterInsert(EHAreaPosition entity, long rowId) {
        // Writes back the row id SQLite picked when the entity was inserted without an id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHAreaPosition entity) {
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

    /** Internal query to resolve the "positions" to-many relationship of EHArea. */
    public List<EHAreaPosition> _queryEHArea_Positions(Long ehAreaId) {
        // Synchronizing on the DAO means the shared query is built only once, even when several
        // threads make their first lookup at the same time.
        synchronized (this) {
            if (eHArea_PositionsQuery == null) {
                QueryBuilder<EHAreaPosition> queryBuilder = queryBuilder();
                // The condition EH_AREA_ID equals parameter 0 is fixed once here. setParameter
                // below supplies the area id on each call.
                queryBuilder.where(Properties.EhAreaId.eq(null));
                eHArea_PositionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query object, so setting the parameter
        // does not disturb other threads running the same lookup.
        Query<EHAreaPosition> query = eHArea_PositionsQuery.forCurrentThread();
        // For example, _queryEHArea_Positions(4) sets parameter 0 to 4 and lists every position
        // row whose EH_AREA_ID is 4, or returns an empty list if there is none.
        query.setParameter(0, ehAreaId);
        return query.list();
    }

}
