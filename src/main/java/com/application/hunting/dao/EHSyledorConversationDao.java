/*
 * Maps EHSyledorConversation objects to and from the EHSYLEDOR_CONVERSATION table through
 * greenDAO's AbstractDao, keyed by the Long id. It also keeps the DaoSession it was built with and
 * hands it to each entity in attachEntity, which lets the entity's getParticipants load related
 * rows later. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the
 * cursor offsets all follow one order and must change together.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHSYLEDOR_CONVERSATION".
*/
public class EHSyledorConversationDao extends AbstractDao<EHSyledorConversation, Long> {

    public static final String TABLENAME = "EHSYLEDOR_CONVERSATION";

    /**
     * Null when built with the single-argument constructor, in which case attached entities get no
     * session.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHSyledorConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property CreatedByName = new Property(2, String.class, "createdByName", false, "CREATED_BY_NAME");
        public final static Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        /**
         * Declared with primitive boolean, matching the entity field and the NOT NULL column.
         */
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
    }

    public EHSyledorConversationDao(DaoConfig config) {
        super(config);
    }

    public EHSyledorConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL on IS_READ is why bindValues always binds it and the readEntity methods
        // never check it for NULL.
        db.execSQL("CREATE TABLE " + constraint + "'EHSYLEDOR_CONVERSATION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'SUBJECT' TEXT," + // 1: subject
                "'CREATED_BY_NAME' TEXT," + // 2: createdByName
                "'UPDATED' INTEGER," + // 3: updated
                "'IS_READ' INTEGER NOT NULL);"); // 4: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHSYLEDOR_CONVERSATION'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHSyledorConversation entity) {
        // Clearing first leaves each skipped null field unbound, so SQLite stores NULL for it
        // rather than a value bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String createdByName = entity.getCreatedByName();
        if (createdByName != null) {
            stmt.bindString(3, createdByName);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(4, updated);
        }
        // Booleans are stored as integers: true binds 1 and false binds 0, with no null case since
        // the field is primitive.
        stmt.bindLong(5, entity.getIsRead() ? 1l : 0l);
    }

    @Override
    public void attachEntity(EHSyledorConversation entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to each entity it attaches, so getParticipants can query the
        // participant DAO; without it the entity counts as detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHSyledorConversation readEntity(Cursor cursor, int offset) {
        // Reads columns in ordinal order from offset; IS_READ uses getShort(...) != 0 without a
        // NULL check, so any nonzero value reads as true.
        EHSyledorConversation entity = new EHSyledorConversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createdByName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updated
            cursor.getShort(offset + 4) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHSyledorConversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedByName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Same decoding as the constructor path: 0 becomes false, any other value true.
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
     }

    @Override
    public Long updateKeyAfterInsert(EHSyledorConversation entity, long rowId) {
        // Writes the new row id back so the entity's id matches the key SQLite assigned on insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHSyledorConversation entity) {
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

}
