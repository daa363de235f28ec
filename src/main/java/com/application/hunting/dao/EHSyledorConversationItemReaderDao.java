/*
 * Maps EHSyledorConversationItemReader objects to and from the EHSYLEDOR_CONVERSATION_ITEM_READER
 * SQLite table through greenDAO's AbstractDao. The static createTable and dropTable manage the
 * schema. bindValues writes an entity's four fields into a prepared statement, and readKey and the
 * two readEntity methods read them back from a cursor row in the same column order.
 * _queryEHSyledorConversationItem_Readers returns every reader whose POST_ID matches, reusing one
 * lazily built query.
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
 * DAO for table "EHSYLEDOR_CONVERSATION_ITEM_READER".
*/
public class EHSyledorConversationItemReaderDao extends AbstractDao<EHSyledorConversationItemReader, Long> {

    public static final String TABLENAME = "EHSYLEDOR_CONVERSATION_ITEM_READER";

    /**
     * Properties of entity EHSyledorConversationItemReader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order in createTable and the cursor offsets in
         * readEntity; the SQL bind index in bindValues is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property FullName = new Property(2, String.class, "fullName", false, "FULL_NAME");
        public final static Property PostId = new Property(3, Long.class, "postId", false, "POST_ID");
    }

    /**
     * Cached readers query; it stays null until the first call to
     * _queryEHSyledorConversationItem_Readers builds it.
     */
    public Query<EHSyledorConversationItemReader> eHSyledorConversationItem_ReadersQuery;

    public EHSyledorConversationItemReaderDao(DaoConfig config) {
        super(config);
    }

    public EHSyledorConversationItemReaderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHSYLEDOR_CONVERSATION_ITEM_READER' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'FULL_NAME' TEXT," + // 2: fullName
                "'POST_ID' INTEGER);"); // 3: postId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHSYLEDOR_CONVERSATION_ITEM_READER'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHSyledorConversationItemReader entity) {
        // Clearing first matters because null fields are skipped below; without it, a value bound
        // for a previous entity would be written into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null it stays unbound, so the INTEGER PRIMARY KEY column gets a new row
            // id from SQLite, which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(3, fullName);
        }
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(4, postId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column 0 here is ID; a SQL
        // NULL yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHSyledorConversationItemReader readEntity(Cursor cursor, int offset) {
        EHSyledorConversationItemReader entity = new EHSyledorConversationItemReader( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fullName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // postId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHSyledorConversationItemReader entity, int offset) {
        // Refreshes an existing object in place; each NULL column sets its field to null, so no
        // stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFullName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPostId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    public Long updateKeyAfterInsert(EHSyledorConversationItemReader entity, long rowId) {
        // Example: a reader inserted with id null that SQLite stores as row 12 comes back with
        // getId() equal to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHSyledorConversationItemReader entity) {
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

    /** Internal query to resolve the "readers" to-many relationship of EHSyledorConversationItem. */
    public List<EHSyledorConversationItemReader> _queryEHSyledorConversationItem_Readers(Long postId) {
        // Only the one-time build is locked, so two threads arriving together cannot both create
        // the cached query.
        synchronized (this) {
            if (eHSyledorConversationItem_ReadersQuery == null) {
                QueryBuilder<EHSyledorConversationItemReader> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0; the real postId is filled in on each call by
                // setParameter.
                queryBuilder.where(Properties.PostId.eq(null));
                eHSyledorConversationItem_ReadersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb a call running on another thread.
        Query<EHSyledorConversationItemReader> query = eHSyledorConversationItem_ReadersQuery.forCurrentThread();
        query.setParameter(0, postId);
        return query.list();
    }

}
