/*
 * Maps EHSymbol objects to and from the EHSYMBOL SQLite table with greenDAO's AbstractDao. Schema
 * setup and teardown are static. bindValues writes the seven fields into an insert or update
 * statement, and the two readEntity methods read them back in the same column order, with readKey
 * reading only the first column. This DAO defines no relationship query.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHSYMBOL".
*/
public class EHSymbolDao extends AbstractDao<EHSymbol, Long> {

    public static final String TABLENAME = "EHSYMBOL";

    /**
     * Properties of entity EHSymbol.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 match the createTable columns and readEntity offsets; bind indexes in
         * bindValues are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property ImageFilename = new Property(4, String.class, "imageFilename", false, "IMAGE_FILENAME");
        /**
         * The coordinates are Double properties kept in REAL columns, bound with bindDouble and
         * read with getDouble.
         */
        public final static Property Latitude = new Property(5, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, Double.class, "longitude", false, "LONGITUDE");
    }

    public EHSymbolDao(DaoConfig config) {
        super(config);
    }

    public EHSymbolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of the statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHSYMBOL' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'TYPE' TEXT," + // 1: type
                "'NAME' TEXT," + // 2: name
                "'DESCRIPTION' TEXT," + // 3: description
                "'IMAGE_FILENAME' TEXT," + // 4: imageFilename
                "'LATITUDE' REAL," + // 5: latitude
                "'LONGITUDE' REAL);"); // 6: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHSYMBOL'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHSymbol entity) {
        // Required because null fields are skipped below; without it, values bound for a previous
        // symbol would be stored in this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite picks the row id, and updateKeyAfterInsert copies
            // it back.
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(5, imageFilename);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // A null latitude leaves parameter 6 unbound, so the column is stored as NULL and read
            // back as null, not 0.0.
            stmt.bindDouble(6, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 relative to offset is ID; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHSymbol readEntity(Cursor cursor, int offset) {
        EHSymbol entity = new EHSymbol( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageFilename
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6) // longitude
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHSymbol entity, int offset) {
        // Refreshes an existing object in place, setting each field to null where its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageFilename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
     }

    @Override
    public Long updateKeyAfterInsert(EHSymbol entity, long rowId) {
        // Example: a symbol inserted with id null that lands in row 30 afterwards reports getId()
        // as 30.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHSymbol entity) {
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
