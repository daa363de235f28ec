/*
 * Maps EHLinePosition objects to rows of the EHLINE_POSITION table for greenDAO's AbstractDao,
 * which calls these hooks to write, read and key entities. bindValues and both readEntity forms
 * use the same column order as createTable and Properties: id, latitude, longitude, ehLineId.
 * attachEntity hands the session to each entity so that its lazy parent lookup works.
 * _queryEHLine_Positions lists every point whose EH_LINE_ID equals a given line id and reuses one
 * compiled query.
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
 * DAO for table "EHLINE_POSITION".
*/
public class EHLinePositionDao extends AbstractDao<EHLinePosition, Long> {

    public static final String TABLENAME = "EHLINE_POSITION";

    /**
     * Session passed to attached entities; it stays null when the one-argument constructor is
     * used, and entities attached through such a DAO then throw DaoException on getEHLine.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHLinePosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset used in
         * readEntity; the bind index in bindValues is one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        public final static Property EhLineId = new Property(3, Long.class, "ehLineId", false, "EH_LINE_ID");
    }

    /**
     * Built once, on first use, by _queryEHLine_Positions and then reused by every thread through
     * forCurrentThread.
     */
    public Query<EHLinePosition> eHLine_PositionsQuery;

    public EHLinePositionDao(DaoConfig config) {
        super(config);
    }

    public EHLinePositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS the call can be repeated on a database that already has the table
        // without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHLINE_POSITION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL," + // 2: longitude
                "'EH_LINE_ID' INTEGER);"); // 3: ehLineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHLINE_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHLinePosition entity) {
        // Statements are reused across entities, so clearing first makes every field skipped below
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves ID as NULL, so SQLite assigns a row id to the INTEGER PRIMARY KEY on
        // insert; updateKeyAfterInsert then copies it back.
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
 
        Long ehLineId = entity.getEhLineId();
        if (ehLineId != null) {
            stmt.bindLong(4, ehLineId);
        }
    }

    @Override
    public void attachEntity(EHLinePosition entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; offset + 0 is ID.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHLinePosition readEntity(Cursor cursor, int offset) {
        EHLinePosition entity = new EHLinePosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // ehLineId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHLinePosition entity, int offset) {
        // Refills an existing object in place, column for column, with the same null handling as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setEhLineId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    public Long updateKeyAfterInsert(EHLinePosition entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHLinePosition entity) {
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

    /** Internal query to resolve the "positions" to-many relationship of EHLine. */
    public List<EHLinePosition> _queryEHLine_Positions(Long ehLineId) {
        synchronized (this) {
            // The lock covers only the lazy build; the placeholder null in eq is replaced on each
            // call by setParameter.
            if (eHLine_PositionsQuery == null) {
                QueryBuilder<EHLinePosition> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.EhLineId.eq(null));
                eHLine_PositionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter cannot change a query
        // that another thread is running; parameter 0 is the single EH_LINE_ID condition.
        Query<EHLinePosition> query = eHLine_PositionsQuery.forCurrentThread();
        query.setParameter(0, ehLineId);
        return query.list();
    }

}
