/*
 * Maps EHSyledorConversationItem objects to and from the EHSYLEDOR_CONVERSATION_ITEM table through
 * greenDAO's AbstractDao, keyed by the Long id. It keeps the DaoSession it was given and passes it
 * to every entity in attachEntity so the entity can lazily load its readers. Ten columns share one
 * order across the Properties ordinals, the CREATE TABLE statement, the bindValues indexes and the
 * readEntity offsets, so adding or moving a column means changing all four. Every column but ID
 * may be NULL, and each nullable field round-trips as null.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHSYLEDOR_CONVERSATION_ITEM".
*/
public class EHSyledorConversationItemDao extends AbstractDao<EHSyledorConversationItem, Long> {

    public static final String TABLENAME = "EHSYLEDOR_CONVERSATION_ITEM";

    /**
     * Stays null when built through the single-argument constructor, and entities attached then
     * get no session.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHSyledorConversationItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * CONVERSATION_ID holds the owning conversation's key as a plain column; createTable
         * declares no foreign key constraint for it.
         */
        public final static Property ConversationId = new Property(1, Long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property SenderId = new Property(2, Long.class, "senderId", false, "SENDER_ID");
        public final static Property SenderName = new Property(3, String.class, "senderName", false, "SENDER_NAME");
        public final static Property ImageFilename = new Property(4, String.class, "imageFilename", false, "IMAGE_FILENAME");
        public final static Property Subject = new Property(5, String.class, "subject", false, "SUBJECT");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property Attachments = new Property(7, String.class, "attachments", false, "ATTACHMENTS");
        public final static Property Updated = new Property(8, Long.class, "updated", false, "UPDATED");
        /**
         * Boxed Boolean, so the column can stay NULL and read back as null rather than false.
         */
        public final static Property Edited = new Property(9, Boolean.class, "edited", false, "EDITED");
    }

    public EHSyledorConversationItemDao(DaoConfig config) {
        super(config);
    }

    public EHSyledorConversationItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as INTEGER PRIMARY KEY aliases SQLite's row id, so an insert with a null id gets a
        // new key; EDITED has no NOT NULL, so it stores 1, 0 or NULL.
        db.execSQL("CREATE TABLE " + constraint + "'EHSYLEDOR_CONVERSATION_ITEM' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'CONVERSATION_ID' INTEGER," + // 1: conversationId
                "'SENDER_ID' INTEGER," + // 2: senderId
                "'SENDER_NAME' TEXT," + // 3: senderName
                "'IMAGE_FILENAME' TEXT," + // 4: imageFilename
                "'SUBJECT' TEXT," + // 5: subject
                "'TEXT' TEXT," + // 6: text
                "'ATTACHMENTS' TEXT," + // 7: attachments
                "'UPDATED' INTEGER," + // 8: updated
                "'EDITED' INTEGER);"); // 9: edited
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHSYLEDOR_CONVERSATION_ITEM'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHSyledorConversationItem entity) {
        // Clearing first leaves each skipped null field unbound, so SQLite stores NULL for it
        // rather than a value bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index is the property ordinal plus one, e.g. conversationId with ordinal 1
            // binds at 2.
            stmt.bindLong(1, id);
        }
 
        Long conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindLong(2, conversationId);
        }
 
        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(3, senderId);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(4, senderName);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(5, imageFilename);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(6, subject);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
 
        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(8, attachments);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(9, updated);
        }
 
        Boolean edited = entity.getEdited();
        if (edited != null) {
            // A null flag is left unbound and stored as NULL; otherwise true binds 1 and false
            // binds 0.
            stmt.bindLong(10, edited ? 1l : 0l);
        }
    }

    @Override
    public void attachEntity(EHSyledorConversationItem entity) {
        super.attachEntity(entity);
        // Hands the session to the entity so getReaders can query the reader DAO; entities that
        // never pass through here stay detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHSyledorConversationItem readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order starting at offset; e.g. with offset 0, text is
        // column 6 and edited is column 9.
        EHSyledorConversationItem entity = new EHSyledorConversationItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // senderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senderName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageFilename
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subject
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachments
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updated
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // edited
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHSyledorConversationItem entity, int offset) {
        // Overwrites every field of the given instance, setting fields back to null where the
        // column is NULL, and leaves readers and the session untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSenderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSenderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageFilename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubject(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttachments(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdated(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // A NULL EDITED reads back as null rather than false; a stored 0 gives false and any other
        // value true.
        entity.setEdited(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }

    @Override
    public Long updateKeyAfterInsert(EHSyledorConversationItem entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so the entity carries the key
        // its row was stored under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHSyledorConversationItem entity) {
        // A null entity gives a null key instead of throwing.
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
