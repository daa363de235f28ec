/*
 * Maps EHCalendarEvent objects to the EHCALENDAR_EVENT table through greenDAO's AbstractDao, keyed
 * by the Long id. The table has seventeen columns: four text fields, eight Long values including
 * the id, four Integer counts and a CAN_ANSWER flag. bindValues writes them in Property order,
 * each slot one above its ordinal. Both readEntity forms read them back at the same positions from
 * a cursor offset. After an insert the SQLite row id becomes the id, and attachEntity gives the
 * entity its session.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHCALENDAR_EVENT".
*/
public class EHCalendarEventDao extends AbstractDao<EHCalendarEvent, Long> {

    public static final String TABLENAME = "EHCALENDAR_EVENT";

    /**
     * Given to each entity in attachEntity. It is null under the one-argument constructor, so
     * entities attached then get a null session.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHCalendarEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 16 fix each column's cursor position, and the bind slot is the ordinal
         * plus one. For example, CountYes at ordinal 12 binds to slot 13 and reads from offset +
         * 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Misc = new Property(2, String.class, "misc", false, "MISC");
        public final static Property Start = new Property(3, Long.class, "start", false, "START");
        public final static Property End = new Property(4, Long.class, "end", false, "END");
        public final static Property OsaDate = new Property(5, Long.class, "osaDate", false, "OSA_DATE");
        public final static Property Rem2Date = new Property(6, Long.class, "rem2Date", false, "REM2_DATE");
        public final static Property Created = new Property(7, Long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(8, Long.class, "updated", false, "UPDATED");
        public final static Property CreatorId = new Property(9, Long.class, "creatorId", false, "CREATOR_ID");
        public final static Property CreatorUsername = new Property(10, String.class, "creatorUsername", false, "CREATOR_USERNAME");
        public final static Property SmsMessage = new Property(11, String.class, "smsMessage", false, "SMS_MESSAGE");
        /**
         * The four counts are Integer in Java but INTEGER in SQL, bound with bindLong and read
         * back with getInt.
         */
        public final static Property CountYes = new Property(12, Integer.class, "countYes", false, "COUNT_YES");
        public final static Property CountNo = new Property(13, Integer.class, "countNo", false, "COUNT_NO");
        public final static Property CountMayBe = new Property(14, Integer.class, "countMayBe", false, "COUNT_MAY_BE");
        public final static Property CountNoAnswer = new Property(15, Integer.class, "countNoAnswer", false, "COUNT_NO_ANSWER");
        /**
         * Stored as INTEGER 1 or 0, read as true for any nonzero value.
         */
        public final static Property CanAnswer = new Property(16, Boolean.class, "canAnswer", false, "CAN_ANSWER");
    }

    public EHCalendarEventDao(DaoConfig config) {
        super(config);
    }

    public EHCalendarEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the ordinals above and the offsets in both readEntity forms; a
        // new column has to be added in all of them and in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "'EHCALENDAR_EVENT' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'MISC' TEXT," + // 2: misc
                "'START' INTEGER," + // 3: start
                "'END' INTEGER," + // 4: end
                "'OSA_DATE' INTEGER," + // 5: osaDate
                "'REM2_DATE' INTEGER," + // 6: rem2Date
                "'CREATED' INTEGER," + // 7: created
                "'UPDATED' INTEGER," + // 8: updated
                "'CREATOR_ID' INTEGER," + // 9: creatorId
                "'CREATOR_USERNAME' TEXT," + // 10: creatorUsername
                "'SMS_MESSAGE' TEXT," + // 11: smsMessage
                "'COUNT_YES' INTEGER," + // 12: countYes
                "'COUNT_NO' INTEGER," + // 13: countNo
                "'COUNT_MAY_BE' INTEGER," + // 14: countMayBe
                "'COUNT_NO_ANSWER' INTEGER," + // 15: countNoAnswer
                "'CAN_ANSWER' INTEGER);"); // 16: canAnswer
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHCALENDAR_EVENT'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHCalendarEvent entity) {
        // The statement is reused for many rows, and null fields below bind nothing. Clearing
        // first makes each skipped slot NULL instead of keeping the prior row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving slot 1 NULL on insert lets SQLite choose the id.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String misc = entity.getMisc();
        if (misc != null) {
            stmt.bindString(3, misc);
        }
 
        Long start = entity.getStart();
        if (start != null) {
            // START and END are stored as the Long values given, with no conversion and no check
            // that start comes before end.
            stmt.bindLong(4, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(5, end);
        }
 
        Long osaDate = entity.getOsaDate();
        if (osaDate != null) {
            stmt.bindLong(6, osaDate);
        }
 
        Long rem2Date = entity.getRem2Date();
        if (rem2Date != null) {
            stmt.bindLong(7, rem2Date);
        }
 
        Long created = entity.getCreated();
        // CREATED and UPDATED are bound as given; nothing here sets them on insert or update.
        if (created != null) {
            stmt.bindLong(8, created);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(9, updated);
        }
 
        Long creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindLong(10, creatorId);
        }
 
        String creatorUsername = entity.getCreatorUsername();
        if (creatorUsername != null) {
            stmt.bindString(11, creatorUsername);
        }
 
        String smsMessage = entity.getSmsMessage();
        if (smsMessage != null) {
            stmt.bindString(12, smsMessage);
        }
 
        Integer countYes = entity.getCountYes();
        if (countYes != null) {
            // The Integer unboxes and widens to long; for example, countYes 5 binds 5 to slot 13.
            stmt.bindLong(13, countYes);
        }
 
        Integer countNo = entity.getCountNo();
        if (countNo != null) {
            stmt.bindLong(14, countNo);
        }
 
        Integer countMayBe = entity.getCountMayBe();
        if (countMayBe != null) {
            stmt.bindLong(15, countMayBe);
        }
 
        Integer countNoAnswer = entity.getCountNoAnswer();
        if (countNoAnswer != null) {
            stmt.bindLong(16, countNoAnswer);
        }
 
        Boolean canAnswer = entity.getCanAnswer();
        if (canAnswer != null) {
            // Slot 17 carries ordinal 16. True binds 1 and false 0; null leaves the column NULL,
            // so the flag reads back as null rather than false.
            stmt.bindLong(17, canAnswer ? 1l : 0l);
        }
    }

    @Override
    public void attachEntity(EHCalendarEvent entity) {
        super.attachEntity(entity);
        // Runs after the base class's own attach step, so the entity ends up holding the same
        // session this DAO was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the id at the start of this entity's columns; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHCalendarEvent readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull first so NULL columns become null fields instead of 0 or
        // false; argument order is the column order.
        EHCalendarEvent entity = new EHCalendarEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // misc
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // start
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // end
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // osaDate
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // rem2Date
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // created
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updated
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // creatorId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // creatorUsername
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // smsMessage
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // countYes
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // countNo
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // countMayBe
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // countNoAnswer
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0 // canAnswer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHCalendarEvent entity, int offset) {
        // Refills an existing object with the same decoding as the constructor path, overwriting
        // every one of the seventeen fields, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMisc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStart(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEnd(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOsaDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRem2Date(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreated(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdated(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCreatorId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCreatorUsername(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSmsMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCountYes(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCountNo(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCountMayBe(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCountNoAnswer(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // getShort(...) != 0 turns a stored 1 into true and 0 into false.
        entity.setCanAnswer(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
     }

    @Override
    public Long updateKeyAfterInsert(EHCalendarEvent entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so SQLite's row id is the key. An event inserted with a null
        // id takes the new row id, for example 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHCalendarEvent entity) {
        // A null entity yields a null key instead of throwing; an unsaved entity also yields null.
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
