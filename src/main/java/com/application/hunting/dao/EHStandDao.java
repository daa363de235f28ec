/*
 * Maps EHStand to the EHSTAND table for the library's AbstractDao. createTable defines eleven
 * columns, Properties names them by ordinals 0 to 10, bindValues binds ordinal n as parameter n +
 * 1, and the readEntity methods read it from cursor column offset + n; all four must change
 * together. The two-argument constructor keeps the session that attachEntity then gives each
 * stand, which EHStand.getPosition needs to load its position.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHSTAND".
*/
public class EHStandDao extends AbstractDao<EHStand, Long> {

    public static final String TABLENAME = "EHSTAND";

    /**
     * This is null when the one-argument constructor was used. Attached stands then get no
     * session, and getPosition throws once it must load.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHStand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only primary-key property. PositionId, at ordinal 10, is the last column and
         * holds the position row's id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Num = new Property(1, String.class, "num", false, "NUM");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Directions = new Property(4, String.class, "directions", false, "DIRECTIONS");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Renovation = new Property(6, String.class, "renovation", false, "RENOVATION");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        public final static Property FontColor = new Property(8, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property ImageFilename = new Property(9, String.class, "imageFilename", false, "IMAGE_FILENAME");
        public final static Property PositionId = new Property(10, Long.class, "positionId", false, "POSITION_ID");
    }

    public EHStandDao(DaoConfig config) {
        super(config);
    }

    public EHStandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false, SQLite raises an error if EHSTAND already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHSTAND' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NUM' TEXT," + // 1: num
                "'TYPE' TEXT," + // 2: type
                "'NAME' TEXT," + // 3: name
                "'DIRECTIONS' TEXT," + // 4: directions
                "'DESCRIPTION' TEXT," + // 5: description
                "'RENOVATION' TEXT," + // 6: renovation
                "'COLOR' TEXT," + // 7: color
                "'FONT_COLOR' TEXT," + // 8: fontColor
                "'IMAGE_FILENAME' TEXT," + // 9: imageFilename
                "'POSITION_ID' INTEGER);"); // 10: positionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHSTAND'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHStand entity) {
        // A reused statement keeps its old bindings. Clearing sets all eleven parameters to NULL,
        // so every null field below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id makes SQLite choose a new row id for the INTEGER PRIMARY KEY column, which
        // updateKeyAfterInsert later writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(2, num);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String directions = entity.getDirections();
        if (directions != null) {
            stmt.bindString(5, directions);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String renovation = entity.getRenovation();
        if (renovation != null) {
            stmt.bindString(7, renovation);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(9, fontColor);
        }
 
        String imageFilename = entity.getImageFilename();
        if (imageFilename != null) {
            stmt.bindString(10, imageFilename);
        }
 
        Long positionId = entity.getPositionId();
        // Example of the offset rule: positionId has ordinal 10, binds as parameter 11 and is read
        // back from offset + 10.
        if (positionId != null) {
            stmt.bindLong(11, positionId);
        }
    }

    @Override
    public void attachEntity(EHStand entity) {
        super.attachEntity(entity);
        // The base attach runs first. Then the stand receives this DAO's session and, through
        // __setDaoSession, its own myDao.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, matching Id's ordinal; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHStand readEntity(Cursor cursor, int offset) {
        // getLong returns a primitive and cannot carry SQL NULL, so id and positionId are tested
        // with isNull first. The text columns use the same check, so each absent value stays null.
        EHStand entity = new EHStand( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // num
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // directions
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // renovation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fontColor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageFilename
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // positionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHStand entity, int offset) {
        // This updates an existing stand in place with the same mapping. The cached position is
        // untouched, and getPosition reloads it if the new positionId differs from the cached key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDirections(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRenovation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFontColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageFilename(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPositionId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }

    @Override
    public Long updateKeyAfterInsert(EHStand entity, long rowId) {
        // This gives a stand inserted with a null id its row id, so later loads and updates can
        // find it by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHStand entity) {
        // A null entity gives a null key instead of an exception.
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
