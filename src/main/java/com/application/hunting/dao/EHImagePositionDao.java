/*
 * Maps EHImagePosition objects to the EHIMAGE_POSITION table and runs the one query EHImage uses
 * to load its positions. Binding and reading follow the Properties ordinals, with field n at
 * statement parameter n+1 and at cursor column offset+n. The per-image lookup is built once,
 * cached in eHImage_PositionsQuery, and reused with a new parameter on each call. Unlike the
 * EHImage DAO, it keeps no session, because its entities resolve no relations.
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
 * DAO for table "EHIMAGE_POSITION".
*/
public class EHImagePositionDao extends AbstractDao<EHImagePosition, Long> {

    public static final String TABLENAME = "EHIMAGE_POSITION";

    /**
     * Properties of entity EHImagePosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        /**
         * Holds the owning image's id. createTable declares the column as a plain INTEGER, so
         * nothing in the schema ties it to EHIMAGE rows.
         */
        public final static Property EhImageId = new Property(3, Long.class, "ehImageId", false, "EH_IMAGE_ID");
    }

    /**
     * Built lazily by _queryEHImage_Positions under the DAO's lock and shared by all later calls.
     */
    public Query<EHImagePosition> eHImage_PositionsQuery;

    public EHImagePositionDao(DaoConfig config) {
        super(config);
    }

    public EHImagePositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHIMAGE_POSITION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL," + // 2: longitude
                "'EH_IMAGE_ID' INTEGER);"); // 3: ehImageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHIMAGE_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHImagePosition entity) {
        // Clearing first drops values left from the previous entity, so a null latitude, longitude
        // or image id is stored as SQL NULL.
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
 
        Long ehImageId = entity.getEhImageId();
        if (ehImageId != null) {
            stmt.bindLong(4, ehImageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHImagePosition readEntity(Cursor cursor, int offset) {
        // Column offset+3 holds ehImageId, the link back to the image. NULL there yields a
        // position with a null image id.
        EHImagePosition entity = new EHImagePosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // ehImageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHImagePosition entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setEhImageId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    public Long updateKeyAfterInsert(EHImagePosition entity, long rowId) {
        // Same row-id copy as for images: a null id is replaced by the SQLite row id after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHImagePosition entity) {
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

    /** Internal query to resolve the "positions" to-many relationship of EHImage. */
    public List<EHImagePosition> _queryEHImage_Positions(Long ehImageId) {
        // The lock guards only the building of the shared query, so concurrent first calls build
        // it once.
        synchronized (this) {
            if (eHImage_PositionsQuery == null) {
                QueryBuilder<EHImagePosition> queryBuilder = queryBuilder();
                // eq(null) creates a parameter slot at index 0, which setParameter fills on each
                // call. The value given here is never used.
                queryBuilder.where(Properties.EhImageId.eq(null));
                eHImage_PositionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting the
        // parameter here does not race with other threads that use the shared query.
        Query<EHImagePosition> query = eHImage_PositionsQuery.forCurrentThread();
        query.setParameter(0, ehImageId);
        // Example: ehImageId 4 returns every row whose EH_IMAGE_ID is 4, as a new list on each
        // call.
        return query.list();
    }

}
