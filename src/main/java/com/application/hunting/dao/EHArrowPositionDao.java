/*
 * Maps EHArrowPosition objects to the EHARROW_POSITION table through greenDAO's AbstractDao, keyed
 * by the Long id, with ARROW_ID holding the owning arrow's id. bindValues writes the four columns
 * in order, and the readEntity forms read them back at the same positions from a cursor offset. It
 * also serves EHArrow.getPositions: _queryEHArrow_Positions builds one query filtered on ARROW_ID
 * the first time it is needed and reuses it, supplying the arrow id on each call.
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
 * DAO for table "EHARROW_POSITION".
*/
public class EHArrowPositionDao extends AbstractDao<EHArrowPosition, Long> {

    public static final String TABLENAME = "EHARROW_POSITION";

    public DaoSession daoSession;

    /**
     * Properties of entity EHArrowPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        public final static Property ArrowId = new Property(3, Long.class, "arrowId", false, "ARROW_ID");
    }

    /**
     * Built lazily on first use and shared by all threads; null until then.
     */
    public Query<EHArrowPosition> eHArrow_PositionsQuery;

    public EHArrowPositionDao(DaoConfig config) {
        super(config);
    }

    public EHArrowPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ARROW_ID is a plain INTEGER with no foreign key constraint declared, so the database
        // neither checks nor removes positions when their arrow changes.
        db.execSQL("CREATE TABLE " + constraint + "'EHARROW_POSITION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL," + // 2: longitude
                "'ARROW_ID' INTEGER);"); // 3: arrowId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHARROW_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHArrowPosition entity) {
        // Reset so fields skipped as null are written as NULL rather than left over from the last
        // bound entity.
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
 
        Long arrowId = entity.getArrowId();
        if (arrowId != null) {
            // A null arrowId leaves ARROW_ID NULL, linking the position to no arrow.
            stmt.bindLong(4, arrowId);
        }
    }

    @Override
    public void attachEntity(EHArrowPosition entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHArrowPosition readEntity(Cursor cursor, int offset) {
        EHArrowPosition entity = new EHArrowPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // arrowId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHArrowPosition entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        // Reads arrowId alone. Any cached arrow in the entity stays, and getArrow reloads it only
        // when arrowId differs from its resolved key.
        entity.setArrowId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    public Long updateKeyAfterInsert(EHArrowPosition entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHArrowPosition entity) {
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

    /** Internal query to resolve the "positions" to-many relationship of EHArrow. */
    public List<EHArrowPosition> _queryEHArrow_Positions(Long arrowId) {
        // The lock ensures only one query object is built when several threads arrive first at
        // once.
        synchronized (this) {
            if (eHArrow_PositionsQuery == null) {
                QueryBuilder<EHArrowPosition> queryBuilder = queryBuilder();
                // The null here is a placeholder parameter for the condition ARROW_ID = ?; its
                // real value is set per call below.
                queryBuilder.where(Properties.ArrowId.eq(null));
                eHArrow_PositionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting the parameter
        // here does not disturb other threads using the shared query.
        Query<EHArrowPosition> query = eHArrow_PositionsQuery.forCurrentThread();
        query.setParameter(0, arrowId);
        // For an arrow with id 3 this lists every row with ARROW_ID 3; an arrow with no positions
        // gets an empty list.
        return query.list();
    }

}
