/*
 * Maps EHUser objects to a fifteen-column SQLite table whose numeric ID is the primary key, for
 * greenDAO's AbstractDao to call when storing and loading users. bindValues copies each field into
 * a prepared statement, the two readEntity forms rebuild or refill an entity from a cursor row,
 * and updateKeyAfterInsert writes the new row id back into the entity after an insert. Column
 * positions are shared by Properties, createTable, bindValues and the readers, so a column added
 * or moved must change all four together. A session-aware instance passes its session to every
 * entity it attaches.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHUSER".
*/
public class EHUserDao extends AbstractDao<EHUser, Long> {

    public static final String TABLENAME = "EHUSER";

    /**
     * Set only by the two-argument constructor; entities attached through an instance made with
     * the other constructor get a null session.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; the ordinals must match the
         * cursor offsets used in readKey and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property FullName = new Property(4, String.class, "fullName", false, "FULL_NAME");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property SecondaryEmail = new Property(6, String.class, "secondaryEmail", false, "SECONDARY_EMAIL");
        public final static Property ImageFilename = new Property(7, String.class, "imageFilename", false, "IMAGE_FILENAME");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property SecondaryMobile = new Property(9, String.class, "secondaryMobile", false, "SECONDARY_MOBILE");
        public final static Property PhoneNumber = new Property(10, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property WorkPhoneNumber = new Property(11, String.class, "workPhoneNumber", false, "WORK_PHONE_NUMBER");
        public final static Property HunterDescription = new Property(12, String.class, "hunterDescription", false, "HUNTER_DESCRIPTION");
        public final static Property Info = new Property(13, String.class, "info", false, "INFO");
        /**
         * Held as a Long in an INTEGER column; the code stores whatever number the entity holds
         * and does not interpret it.
         */
        public final static Property ExpiredDate = new Property(14, Long.class, "expiredDate", false, "EXPIRED_DATE");
    }

    public EHUserDao(DaoConfig config) {
        super(config);
    }

    public EHUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias for the row id, so
        // an insert with an unbound ID gets a fresh id assigned.
        db.execSQL("CREATE TABLE " + constraint + "'EHUSER' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'USERNAME' TEXT," + // 1: username
                "'FIRST_NAME' TEXT," + // 2: firstName
                "'LAST_NAME' TEXT," + // 3: lastName
                "'FULL_NAME' TEXT," + // 4: fullName
                "'EMAIL' TEXT," + // 5: email
                "'SECONDARY_EMAIL' TEXT," + // 6: secondaryEmail
                "'IMAGE_FILENAME' TEXT," + // 7: imageFilename
                "'MOBILE' TEXT," + // 8: mobile
                "'SECONDARY_MOBILE' TEXT," + // 9: secondaryMobile
                "'PHONE_NUMBER' TEXT," + // 10: phoneNumber
                "'WORK_PHONE_NUMBER' TEXT," + // 11: workPhoneNumber
                "'HUNTER_DESCRIPTION' TEXT," + // 12: hunterDescription
                "'INFO' TEXT," + // 13: info
                "'EXPIRED_DATE' INTEGER);"); // 14: expiredDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHUSER'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHUser entity) {
        // Resets all fifteen parameters to NULL first, so a null field below is saved as NULL
        // instead of reusing the previous entity's value on this shared statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is skipped and left NULL, letting SQLite choose the id on insert; a
            // non-null id is written as given.
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            // Each index is the column's Properties ordinal plus one because statement parameters
            // count from 1, e.g. username has ordinal 1 and is bound at 2.
            stmt.bindString(2, username);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(5, fullName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String secondaryEmail = entity.getSecondaryEmail();
        if (secondaryEmail != null) {
            stmt.bindString(7, secondaryEmail);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(8, imageFilename);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String secondaryMobile = entity.getSecondaryMobile();
        if (secondaryMobile != null) {
            stmt.bindString(10, secondaryMobile);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(11, phoneNumber);
        }
 
        String workPhoneNumber = entity.getWorkPhoneNumber();
        if (workPhoneNumber != null) {
            stmt.bindString(12, workPhoneNumber);
        }
 
        String hunterDescription = entity.getHunterDescription();
        if (hunterDescription != null) {
            stmt.bindString(13, hunterDescription);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(14, info);
        }
 
        Long expiredDate = entity.getExpiredDate();
        if (expiredDate != null) {
            // Last parameter, 15, matching the fifteenth column EXPIRED_DATE.
            stmt.bindLong(15, expiredDate);
        }
    }

    @Override
    public void attachEntity(EHUser entity) {
        // The superclass attaches the entity first; the session is then handed to the entity
        // through its __setDaoSession method.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHUser readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the fifteen columns starting at offset, each NULL column
        // becoming a null field; the argument order must match the EHUser constructor's parameter
        // order, and since most are Strings, two swapped columns would still compile and load into
        // the wrong fields.
        EHUser entity = new EHUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fullName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // secondaryEmail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageFilename
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // secondaryMobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phoneNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // workPhoneNumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hunterDescription
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // info
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // expiredDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHUser entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // form, so every field, the id included, is overwritten with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFullName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSecondaryEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageFilename(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSecondaryMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhoneNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWorkPhoneNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHunterDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInfo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExpiredDate(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }

    @Override
    public Long updateKeyAfterInsert(EHUser entity, long rowId) {
        // Because ID is the row id alias, rowId is the new ID value; e.g. inserting with a null id
        // that SQLite assigns as 42 leaves getId() returning 42, which getKey then reports.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHUser entity) {
        // Returns null both for a null entity and for one whose id is still unset.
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
