/*
 * Maps EHFeedUser objects to the EHFEED_USER SQLite table through the greenrobot AbstractDao base
 * class, which calls the overrides here to bind values for writes and to build or refresh entities
 * from cursor rows. Twenty-one fields share a single fixed order. Property ordinals, the CREATE
 * TABLE column list, bind slots (ordinal plus one) and cursor columns (offset plus ordinal) must
 * all agree, so adding or moving a field means changing each of them in step. Strings, integers
 * and longs are stored unchanged, the boolean is stored as 1 or 0, and nulls map to SQL NULL.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHFEED_USER".
*/
public class EHFeedUserDao extends AbstractDao<EHFeedUser, Long> {

    public static final String TABLENAME = "EHFEED_USER";

    /**
     * Properties of entity EHFeedUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is marked as primary key, so it is the key type Long that the base class uses
         * for loads and caching.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(2, String.class, "lastName", false, "LAST_NAME");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property HunterDescription = new Property(4, String.class, "hunterDescription", false, "HUNTER_DESCRIPTION");
        public final static Property ImageFilename = new Property(5, String.class, "imageFilename", false, "IMAGE_FILENAME");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Country = new Property(7, String.class, "country", false, "COUNTRY");
        /**
         * The only Boolean field; it is stored as INTEGER 1 or 0 and read back as non-zero meaning
         * true.
         */
        public final static Property AutoApproveFollowers = new Property(8, Boolean.class, "autoApproveFollowers", false, "AUTO_APPROVE_FOLLOWERS");
        public final static Property CountPersonalFeeds = new Property(9, Integer.class, "countPersonalFeeds", false, "COUNT_PERSONAL_FEEDS");
        public final static Property CountNewFollowers = new Property(10, Integer.class, "countNewFollowers", false, "COUNT_NEW_FOLLOWERS");
        /**
         * Created and Updated are Long values written to INTEGER columns as is, with no conversion
         * either way.
         */
        public final static Property Created = new Property(11, Long.class, "created", false, "CREATED");
        public final static Property CountFollowed = new Property(12, Integer.class, "countFollowed", false, "COUNT_FOLLOWED");
        public final static Property CountFollowers = new Property(13, Integer.class, "countFollowers", false, "COUNT_FOLLOWERS");
        public final static Property FollowerState = new Property(14, String.class, "followerState", false, "FOLLOWER_STATE");
        public final static Property FollowingState = new Property(15, String.class, "followingState", false, "FOLLOWING_STATE");
        public final static Property Updated = new Property(16, Long.class, "updated", false, "UPDATED");
        public final static Property Mobile = new Property(17, String.class, "mobile", false, "MOBILE");
        public final static Property Address = new Property(18, String.class, "address", false, "ADDRESS");
        public final static Property Zip = new Property(19, String.class, "zip", false, "ZIP");
        public final static Property CountryIsoCode = new Property(20, String.class, "countryIsoCode", false, "COUNTRY_ISO_CODE");
    }

    public EHFeedUserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the session to the base class and keeps no copy, since EHFeedUser has no relations to
     * resolve here.
     */
    public EHFeedUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call can run on every database open; without it,
        // a second call makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column declaration order must equal the property ordinals, which is why each line
        // carries its ordinal. ID as INTEGER PRIMARY KEY is the rowid alias, so an insert that
        // leaves it NULL gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "'EHFEED_USER' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'FIRST_NAME' TEXT," + // 1: firstName
                "'LAST_NAME' TEXT," + // 2: lastName
                "'EMAIL' TEXT," + // 3: email
                "'HUNTER_DESCRIPTION' TEXT," + // 4: hunterDescription
                "'IMAGE_FILENAME' TEXT," + // 5: imageFilename
                "'CITY' TEXT," + // 6: city
                "'COUNTRY' TEXT," + // 7: country
                "'AUTO_APPROVE_FOLLOWERS' INTEGER," + // 8: autoApproveFollowers
                "'COUNT_PERSONAL_FEEDS' INTEGER," + // 9: countPersonalFeeds
                "'COUNT_NEW_FOLLOWERS' INTEGER," + // 10: countNewFollowers
                "'CREATED' INTEGER," + // 11: created
                "'COUNT_FOLLOWED' INTEGER," + // 12: countFollowed
                "'COUNT_FOLLOWERS' INTEGER," + // 13: countFollowers
                "'FOLLOWER_STATE' TEXT," + // 14: followerState
                "'FOLLOWING_STATE' TEXT," + // 15: followingState
                "'UPDATED' INTEGER," + // 16: updated
                "'MOBILE' TEXT," + // 17: mobile
                "'ADDRESS' TEXT," + // 18: address
                "'ZIP' TEXT," + // 19: zip
                "'COUNTRY_ISO_CODE' TEXT);"); // 20: countryIsoCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHFEED_USER'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHFeedUser entity) {
        // The statement can be reused across entities, and null fields below are not bound at all;
        // clearing makes those slots NULL instead of stale values from the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which lets SQLite assign the id on insert.
            stmt.bindLong(1, id);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String hunterDescription = entity.getHunterDescription();
        if (hunterDescription != null) {
            stmt.bindString(5, hunterDescription);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(6, imageFilename);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
 
        Boolean autoApproveFollowers = entity.getAutoApproveFollowers();
        if (autoApproveFollowers != null) {
            // true becomes 1 and false becomes 0; null is left unbound, so it is stored as NULL.
            stmt.bindLong(9, autoApproveFollowers ? 1l : 0l);
        }
 
        Integer countPersonalFeeds = entity.getCountPersonalFeeds();
        if (countPersonalFeeds != null) {
            // Integer counts are widened to long for binding; any int value fits, so nothing is
            // lost.
            stmt.bindLong(10, countPersonalFeeds);
        }
 
        Integer countNewFollowers = entity.getCountNewFollowers();
        if (countNewFollowers != null) {
            stmt.bindLong(11, countNewFollowers);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(12, created);
        }
 
        Integer countFollowed = entity.getCountFollowed();
        if (countFollowed != null) {
            stmt.bindLong(13, countFollowed);
        }
 
        Integer countFollowers = entity.getCountFollowers();
        if (countFollowers != null) {
            stmt.bindLong(14, countFollowers);
        }
 
        String followerState = entity.getFollowerState();
        if (followerState != null) {
            stmt.bindString(15, followerState);
        }
 
        String followingState = entity.getFollowingState();
        if (followingState != null) {
            stmt.bindString(16, followingState);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(17, updated);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(18, mobile);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(19, address);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(20, zip);
        }
 
        String countryIsoCode = entity.getCountryIsoCode();
        if (countryIsoCode != null) {
            // Last slot, 21, for ordinal 20. A new column would take slot 22 here, ordinal 21 in
            // Properties and column offset+21 in both readEntity methods.
            stmt.bindString(21, countryIsoCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is at offset+0 because Id has ordinal 0; a NULL ID
        // gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHFeedUser readEntity(Cursor cursor, int offset) {
        // Creates a new EHFeedUser from the row, passing every column to the constructor in
        // ordinal order. Each column is tested with isNull so that NULL becomes a null field. With
        // offset 0, countryIsoCode comes from column 20; with offset 10 it would come from column
        // 30. For autoApproveFollowers, getShort(...) != 0 maps 0 to false and any other stored
        // value to true.
        EHFeedUser entity = new EHFeedUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hunterDescription
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageFilename
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // country
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // autoApproveFollowers
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // countPersonalFeeds
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // countNewFollowers
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // created
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // countFollowed
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // countFollowers
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // followerState
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // followingState
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // updated
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // mobile
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // address
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // zip
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // countryIsoCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHFeedUser entity, int offset) {
        // Fills an existing EHFeedUser from the row instead of creating a new one. Every setter
        // runs, so a NULL column clears the matching field rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHunterDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageFilename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Same boolean rule as the constructor form: 0 gives false, any other value gives true,
        // and NULL gives null.
        entity.setAutoApproveFollowers(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCountPersonalFeeds(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCountNewFollowers(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreated(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCountFollowed(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCountFollowers(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setFollowerState(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFollowingState(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdated(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setMobile(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setZip(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCountryIsoCode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }

    @Override
    public Long updateKeyAfterInsert(EHFeedUser entity, long rowId) {
        // Copies the row id from the insert into the entity; since ID is the rowid alias, this is
        // the value now stored in the ID column.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHFeedUser entity) {
        // Returns null for a null entity and otherwise the id, which is still null for an entity
        // that has not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        // Declares the entity mutable, which fits updateKeyAfterInsert setting the id on it after
        // insert.
        return true;
    }

}
