/*
 * Stores EHUserPosition objects in a ten-column SQLite table keyed by a numeric ID and loads them
 * back, for greenDAO's AbstractDao to drive. Besides the row mapping in bindValues and the two
 * readEntity methods, it answers EHUser's positions relation through _queryEHUser_Positions, which
 * selects every row whose USERNAME equals the given user. Booleans are kept as 0/1 integers and
 * the coordinate values in REAL columns, and the column order is shared by Properties,
 * createTable, the binders and the readers.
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
 * DAO for table "EHUSER_POSITION".
*/
public class EHUserPositionDao extends AbstractDao<EHUserPosition, Long> {

    public static final String TABLENAME = "EHUSER_POSITION";

    /**
     * Given to each attached entity; null if the one-argument constructor was used.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHUserPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Modified = new Property(1, Boolean.class, "modified", false, "MODIFIED");
        public final static Property Updated = new Property(2, Long.class, "updated", false, "UPDATED");
        public final static Property HuntRole = new Property(3, String.class, "huntRole", false, "HUNT_ROLE");
        public final static Property DeviceId = new Property(4, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Latitude = new Property(5, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Bearing = new Property(7, Double.class, "bearing", false, "BEARING");
        public final static Property Accuracy = new Property(8, Double.class, "accuracy", false, "ACCURACY");
        /**
         * The column that links a position to an EHUser; the relation query filters on it.
         */
        public final static Property Username = new Property(9, String.class, "username", false, "USERNAME");
    }

    /**
     * Built once on first use by _queryEHUser_Positions and then reused for every username, with
     * creation guarded by the lock on this DAO.
     */
    public Query<EHUserPosition> eHUser_PositionsQuery;

    public EHUserPositionDao(DaoConfig config) {
        super(config);
    }

    public EHUserPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY and so stands for the SQLite row id; USERNAME has no index or
        // foreign-key constraint in this statement.
        db.execSQL("CREATE TABLE " + constraint + "'EHUSER_POSITION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'MODIFIED' INTEGER," + // 1: modified
                "'UPDATED' INTEGER," + // 2: updated
                "'HUNT_ROLE' TEXT," + // 3: huntRole
                "'DEVICE_ID' TEXT," + // 4: deviceId
                "'LATITUDE' REAL," + // 5: latitude
                "'LONGITUDE' REAL," + // 6: longitude
                "'BEARING' REAL," + // 7: bearing
                "'ACCURACY' REAL," + // 8: accuracy
                "'USERNAME' TEXT);"); // 9: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHUSER_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHUserPosition entity) {
        // Clears all ten parameters first so any field skipped below is written as NULL instead of
        // a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean modified = entity.getModified();
        if (modified != null) {
            // True is stored as 1 and false as 0, e.g. modified equal to Boolean.TRUE binds 1 at
            // parameter 2.
            stmt.bindLong(2, modified ? 1l : 0l);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(3, updated);
        }
 
        String huntRole = entity.getHuntRole();
        if (huntRole != null) {
            stmt.bindString(4, huntRole);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // Coordinates are bound as doubles with no range check.
            stmt.bindDouble(6, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }
 
        Double bearing = entity.getBearing();
        if (bearing != null) {
            stmt.bindDouble(8, bearing);
        }
 
        Double accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindDouble(9, accuracy);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(10, username);
        }
    }

    @Override
    public void attachEntity(EHUserPosition entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHUserPosition readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the ten columns starting at offset; MODIFIED is read with
        // getShort and compared to zero, so 1 gives true, 0 gives false and NULL gives null rather
        // than false.
        EHUserPosition entity = new EHUserPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // modified
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // updated
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // huntRole
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // bearing
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // accuracy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // username
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHUserPosition entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same decoding as the constructor form, applied to an existing entity so every field, the
        // id included, is replaced by the row's values.
        entity.setModified(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setUpdated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHuntRole(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setBearing(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setAccuracy(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setUsername(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    public Long updateKeyAfterInsert(EHUserPosition entity, long rowId) {
        // The new row id is the ID value because ID is the row id alias, e.g. an insert that gets
        // row 7 leaves the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHUserPosition entity) {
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

    /** Internal query to resolve the "positions" to-many relationship of EHUser. */
    public List<EHUserPosition> _queryEHUser_Positions(String username) {
        // The lock only covers the lazy build, so two threads calling at once cannot both create
        // and assign the shared query.
        synchronized (this) {
            if (eHUser_PositionsQuery == null) {
                QueryBuilder<EHUserPosition> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot for USERNAME; the real value is filled
                // in on each call at index 0.
                queryBuilder.where(Properties.Username.eq(null));
                eHUser_PositionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not change it for other threads using the same shared query.
        Query<EHUserPosition> query = eHUser_PositionsQuery.forCurrentThread();
        query.setParameter(0, username);
        // Runs the query and returns every matching position as a list.
        return query.list();
    }

}
