/*
 * Maps EHBorderPosition objects to rows of the EHBORDER_POSITION SQLite table for greenDAO, whose
 * AbstractDao base calls bindValues to write a row and readKey or readEntity to rebuild one from a
 * cursor. Column order is fixed by the Properties ordinals and must match the CREATE TABLE
 * statement, the 1-based bind indexes and the 0-based cursor offsets. EHBorder's to-many relation
 * is served by a query built lazily and keyed on EH_BORDER_ID. The deep-loading methods join each
 * position to its EHBorder row in one SELECT, reading the position's columns first and the
 * border's after them, and they need the DaoSession from the second constructor.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScope;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "EHBORDER_POSITION".
*/
public class EHBorderPositionDao extends AbstractDao<EHBorderPosition, Long> {

    public static final String TABLENAME = "EHBORDER_POSITION";

    /**
     * Stays null with the one-argument constructor; attachEntity hands it to entities, and the
     * deep-loading methods use it to reach the EHBorder DAO.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHBorderPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give each column's position in the table definition and in cursor rows,
         * so they must stay in step with createTable and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        public final static Property EhBorderId = new Property(3, Long.class, "ehBorderId", false, "EH_BORDER_ID");
    }

    /**
     * Shared cached query for the EHBorder relation; null until _queryEHBorder_Positions first
     * builds it.
     */
    public Query<EHBorderPosition> eHBorder_PositionsQuery;

    public EHBorderPositionDao(DaoConfig config) {
        super(config);
    }
    
    public EHBorderPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running this against an existing table leaves it unchanged instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert leaves it
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "'EHBORDER_POSITION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL," + // 2: longitude
                "'EH_BORDER_ID' INTEGER);"); // 3: ehBorderId
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHBORDER_POSITION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHBorderPosition entity) {
        // The statement is reused, and a null field skips its bind call, so without clearing, the
        // previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinals: id is ordinal 0 and
            // parameter 1.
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
 
        Long ehBorderId = entity.getEhBorderId();
        if (ehBorderId != null) {
            stmt.bindLong(4, ehBorderId);
        }
    }

    @Override
    public void attachEntity(EHBorderPosition entity) {
        super.attachEntity(entity);
        // Adds the session on top of the base attachment; it is null when the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, so it sits at the offset itself; a NULL id yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EHBorderPosition readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so the same code can read this entity
        // from the middle of a joined row.
        EHBorderPosition entity = new EHBorderPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // ehBorderId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EHBorderPosition entity, int offset) {
        // Overwrites every field of the given instance, with NULL columns becoming null, so no
        // stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setEhBorderId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    public Long updateKeyAfterInsert(EHBorderPosition entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, which matters when id was null and
        // left unbound.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EHBorderPosition entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "eHBorder_Positions" to-many relationship of EHBorder. */
    public List<EHBorderPosition> _queryEHBorder_Positions(Long ehBorderId) {
        // Locking the DAO keeps two threads from both building the shared query the first time.
        synchronized (this) {
            if (eHBorder_PositionsQuery == null) {
                QueryBuilder<EHBorderPosition> queryBuilder = queryBuilder();
                // The null is a placeholder for the single parameter; the real value is set on
                // each call below.
                queryBuilder.where(Properties.EhBorderId.eq(null));
                eHBorder_PositionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads.
        Query<EHBorderPosition> query = eHBorder_PositionsQuery.forCurrentThread();
        query.setParameter(0, ehBorderId);
        return query.list();
    }

    public String selectDeep;

    public String getSelectDeep() {
        // Built once and cached, since the column lists of both tables do not change.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The border's columns follow the position's in the select list, the order
            // loadCurrentDeep reads them in.
            SqlUtils.appendColumns(builder, "T0", daoSession.getEHBorderDao().getAllColumns());
            builder.append(" FROM EHBORDER_POSITION T");
            builder.append(" LEFT JOIN EHBORDER T0 ON T.'EH_BORDER_ID'=T0.'ID'");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public EHBorderPosition loadCurrentDeep(Cursor cursor, boolean lock) {
        EHBorderPosition entity = loadCurrent(cursor, 0, lock);
        // With the four Properties columns, the EHBorder columns start at cursor index 4.
        int offset = getAllColumns().length;

        EHBorder eHBorder = loadCurrentOther(daoSession.getEHBorderDao(), cursor, offset);
        entity.setEHBorder(eHBorder);

        return entity;    
    }

    public EHBorderPosition loadDeep(Long key) {
        // The WHERE clause below binds exactly one key value, so a single primary key column is
        // required.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EHBorderPosition objects. */
    public List<EHBorderPosition> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<EHBorderPosition> list = new ArrayList<EHBorderPosition>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    public List<EHBorderPosition> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EHBorderPosition> queryDeep(String where, String... selectionArgs) {
        // where is appended verbatim, so it must carry its own WHERE keyword; its placeholders
        // take selectionArgs, and the aliases are T for positions and T0 for borders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArgs);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
