/*
 * Maps EHSyledorConversationParticipant objects to and from the EHSYLEDOR_CONVERSATION_PARTICIPANT
 * SQLite table through greenDAO's AbstractDao. The static methods create and drop the table.
 * bindValues and the two readEntity methods move the five fields between entity and row in one
 * fixed column order. _queryEHSyledorConversation_Participants lists every participant of one
 * conversation, using a query that is built once and then shared.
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
 * DAO for table "EHSYLEDOR_CONVERSATION_PARTICIPANT".
*/
public class EHSyledorConversationParticipantDao extends AbstractDao<EHSyledorConversationParticipant, Long> {

    public static final String TABLENAME = "EHSYLEDOR_CONVERSATION_PARTICIPANT";

    /**
     * Properties of entity EHSyledorConversationParticipant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the createTable column order and the readEntity offsets;
         * bindValues uses the ordinal plus one because SQL bind indexes start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property FullName = new Property(2, String.class, "fullName", false, "FULL_NAME");
        public final static Property ImageFilename = new Property(3, String.class, "imageFilename", false, "IMAGE_FILENAME");
        public final static Property SyledorConversationId = new Property(4, Long.class, "syledorConversationId", false, "SYLEDOR_CONVERSATION_ID");
    }

    /**
     * Built lazily on the first participants lookup and reused afterwards; null until then.
     */
    public Query<EHSyledorConversationParticipant> eHSyledorConversation_ParticipantsQuery;

    public EHSyledorConversationParticipantDao(DaoConfig config) {
        super(config);
    }

    public EHSyledorConversationParticipantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the CREATE failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHSYLEDOR_CONVERSATION_PARTICIPANT' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'FULL_NAME' TEXT," + // 2: fullName
                "'IMAGE_FILENAME' TEXT," + // 3: imageFilename
                "'SYLEDOR_CONVERSATION_ID' INTEGER);"); // 4: syledorConversationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHSYLEDOR_CONVERSATION_PARTICIPANT'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHSyledorConversationParticipant entity) {
        // Needed because null fields are skipped below; otherwise a value bound for the previous
        // entity would leak into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id lets SQLite assign the row id, which updateKeyAfterInsert writes back
            // into the entity.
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
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            // A null file name leaves the column NULL; readEntity reads it back as null, and
            // hasProfileImage then returns false.
            stmt.bindString(4, imageFilename);
        }
 
        Long syledorConversationId = entity.getSyledorConversationId();
        if (syledorConversationId != null) {
            stmt.bindLong(5, syledorConversationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset; NULL gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHSyledorConversationParticipant readEntity(Cursor cursor, int offset) {
        EHSyledorConversationParticipant entity = new EHSyledorConversationParticipant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fullName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageFilename
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // syledorConversationId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHSyledorConversationParticipant entity, int offset) {
        // Overwrites every field of an existing object, setting null for each NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFullName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageFilename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSyledorConversationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    public Long updateKeyAfterInsert(EHSyledorConversationParticipant entity, long rowId) {
        // Example: a participant inserted without an id and stored as row 5 ends up with getId()
        // equal to 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHSyledorConversationParticipant entity) {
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

    /** Internal query to resolve the "participants" to-many relationship of EHSyledorConversation. */
    public List<EHSyledorConversationParticipant> _queryEHSyledorConversation_Participants(Long syledorConversationId) {
        // The lock covers only the lazy build, so concurrent first calls create the query once.
        synchronized (this) {
            if (eHSyledorConversation_ParticipantsQuery == null) {
                QueryBuilder<EHSyledorConversationParticipant> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; setParameter supplies the
                // conversation id on each call.
                queryBuilder.where(Properties.SyledorConversationId.eq(null));
                eHSyledorConversation_ParticipantsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query copy, so setting the parameter here cannot change a
        // lookup running on another thread.
        Query<EHSyledorConversationParticipant> query = eHSyledorConversation_ParticipantsQuery.forCurrentThread();
        query.setParameter(0, syledorConversationId);
        return query.list();
    }

}
