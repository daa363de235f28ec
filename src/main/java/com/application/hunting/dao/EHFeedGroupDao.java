/*
 * Maps EHFeedGroup to the EHFEED_GROUP SQLite table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. bindValues writes an entity's seven fields into a statement by
 * 1-based parameter index, and readKey and both readEntity overloads read them back from cursor
 * columns offset+0 to offset+6. Both follow the same order as Properties and the CREATE TABLE
 * column list, so all three must change together. Null fields become SQL NULL and back, the
 * Boolean is stored as an integer 0 or 1, and after an insert the new row id is copied into the
 * entity.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EHFEED_GROUP.
*/
public class EHFeedGroupDao extends AbstractDao<EHFeedGroup, Long> {

    public static final String TABLENAME = "EHFEED_GROUP";

    /**
     * Properties of entity EHFeedGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's ordinal is its cursor offset and one less than its bind index; the true
         * flag marks Id as the primary key, and the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
        public final static Property ImageFilename = new Property(3, String.class, "imageFilename", false, "IMAGE_FILENAME");
        public final static Property CoverImageFilename = new Property(4, String.class, "coverImageFilename", false, "COVER_IMAGE_FILENAME");
        public final static Property Followed = new Property(5, Boolean.class, "followed", false, "FOLLOWED");
        public final static Property CountMembers = new Property(6, Integer.class, "countMembers", false, "COUNT_MEMBERS");
    };


    public EHFeedGroupDao(DaoConfig config) {
        super(config);
    }
    
    public EHFeedGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes a no-op when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so inserting with a NULL ID makes
        // the database assign one.
        db.execSQL("CREATE TABLE " + constraint + "'EHFEED_GROUP' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'LANGUAGE' TEXT," + // 2: language
                "'IMAGE_FILENAME' TEXT," + // 3: imageFilename
                "'COVER_IMAGE_FILENAME' TEXT," + // 4: coverImageFilename
                "'FOLLOWED' INTEGER," + // 5: followed
                "'COUNT_MEMBERS' INTEGER);"); // 6: countMembers
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists dropping a missing table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHFEED_GROUP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, EHFeedGroup entity) {
        // Null fields are skipped rather than bound, so clearing first makes each skipped
        // parameter NULL instead of a value left bound earlier on the same statement.
        stmt.clearBindings();
 
        // Bind indexes are 1-based; a null id leaves ID as NULL so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(4, imageFilename);
        }
 
        String coverImageFilename = entity.getCoverImageFilename();
        if (coverImageFilename != null) {
            stmt.bindString(5, coverImageFilename);
        }
 
        Boolean followed = entity.getFollowed();
        if (followed != null) {
            // true is stored as 1, false as 0.
            stmt.bindLong(6, followed ? 1l: 0l);
        }
 
        Integer countMembers = entity.getCountMembers();
        if (countMembers != null) {
            stmt.bindLong(7, countMembers);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; offset lets those columns start at
        // any position in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EHFeedGroup readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; for followed any non-zero stored value reads as true,
        // and a NULL column yields a null field.
        EHFeedGroup entity = new EHFeedGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // language
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageFilename
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverImageFilename
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // followed
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // countMembers
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EHFeedGroup entity, int offset) {
        // Refills an existing instance, overwriting every field, including with null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageFilename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverImageFilename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFollowed(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCountMembers(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(EHFeedGroup entity, long rowId) {
        // Because ID is the rowid alias, the row id returned by the insert is the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EHFeedGroup entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type may be updated in place.
        return true;
    }
    
}
