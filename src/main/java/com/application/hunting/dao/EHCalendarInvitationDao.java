/*
 * Maps EHCalendarInvitation objects to the EHCALENDAR_INVITATION SQLite table for greenDAO's
 * AbstractDao base class. Properties fixes each field's column index and name, and createTable
 * builds the matching schema. bindValues writes an entity into a statement, while readKey and both
 * readEntity methods read a cursor row back using the same index order.
 * _queryEHCalendarEvent_Invitations returns the invitations whose EVENT_ID equals a given event
 * id, reusing one cached query. Column positions must stay aligned across Properties, createTable,
 * bindValues and both readEntity methods.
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
 * DAO for table "EHCALENDAR_INVITATION".
*/
public class EHCalendarInvitationDao extends AbstractDao<EHCalendarInvitation, Long> {

    public static final String TABLENAME = "EHCALENDAR_INVITATION";

    /**
     * Properties of entity EHCalendarInvitation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column's index, used as the cursor offset when
         * reading; the true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property FullName = new Property(3, String.class, "fullName", false, "FULL_NAME");
        public final static Property ImageFilename = new Property(4, String.class, "imageFilename", false, "IMAGE_FILENAME");
        public final static Property Answer = new Property(5, String.class, "answer", false, "ANSWER");
        public final static Property Comment = new Property(6, String.class, "comment", false, "COMMENT");
        public final static Property TypeSending = new Property(7, String.class, "typeSending", false, "TYPE_SENDING");
    }

    /**
     * Cached query for _queryEHCalendarEvent_Invitations, built on first use and shared after
     * that.
     */
    public Query<EHCalendarInvitation> eHCalendarEvent_InvitationsQuery;

    public EHCalendarInvitationDao(DaoConfig config) {
        super(config);
    }

    public EHCalendarInvitationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does not fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns one when no id
        // is bound; that rowid reaches the entity through updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "'EHCALENDAR_INVITATION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'EVENT_ID' INTEGER," + // 1: eventId
                "'USER_ID' INTEGER," + // 2: userId
                "'FULL_NAME' TEXT," + // 3: fullName
                "'IMAGE_FILENAME' TEXT," + // 4: imageFilename
                "'ANSWER' TEXT," + // 5: answer
                "'COMMENT' TEXT," + // 6: comment
                "'TYPE_SENDING' TEXT);"); // 7: typeSending
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHCALENDAR_INVITATION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHCalendarInvitation entity) {
        // Clearing first makes every null field skipped below go in as SQL NULL; without it, a
        // reused statement could keep a value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLiteStatement indexes start at 1, so the column with Properties index n binds at n
            // + 1.
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(5, imageFilename);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
 
        String typeSending = entity.getTypeSending();
        if (typeSending != null) {
            stmt.bindString(8, typeSending);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHCalendarInvitation readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first so that a NULL stays null rather than being read as a
        // number or text.
        EHCalendarInvitation entity = new EHCalendarInvitation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fullName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageFilename
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // answer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // comment
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // typeSending
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHCalendarInvitation entity, int offset) {
        // Refills an existing entity in place, field by field, in the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageFilename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeSending(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    public Long updateKeyAfterInsert(EHCalendarInvitation entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHCalendarInvitation entity) {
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

    /** Internal query to resolve the "invitations" to-many relationship of EHCalendarEvent. */
    public List<EHCalendarInvitation> _queryEHCalendarEvent_Invitations(Long eventId) {
        // The lock only guards building the shared query, so two threads cannot both build it;
        // running the query happens outside the lock.
        synchronized (this) {
            if (eHCalendarEvent_InvitationsQuery == null) {
                QueryBuilder<EHCalendarInvitation> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which is replaced before each run.
                queryBuilder.where(Properties.EventId.eq(null));
                eHCalendarEvent_InvitationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // cannot change a query another thread is running.
        Query<EHCalendarInvitation> query = eHCalendarEvent_InvitationsQuery.forCurrentThread();
        query.setParameter(0, eventId);
        return query.list();
    }

}
