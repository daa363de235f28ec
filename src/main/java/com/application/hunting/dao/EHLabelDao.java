/*
 * Maps EHLabel objects to rows of the EHLABEL table and back. It hands its DaoSession to each
 * label it attaches, so getPosition can load the linked EHLabelPosition. Fields follow the
 * Properties ordinals: field n is bound at statement parameter n+1 and read from cursor column
 * offset+n. The row id of an insert becomes the label's id.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHLABEL".
*/
public class EHLabelDao extends AbstractDao<EHLabel, Long> {

    public static final String TABLENAME = "EHLABEL";

    /**
     * Null when the one-argument constructor is used. Labels attached then cannot resolve their
     * position, and getPosition throws DaoException.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHLabel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property FontColor = new Property(2, String.class, "fontColor", false, "FONT_COLOR");
        /**
         * Holds the EHLABEL_POSITION row id of the label's position. It is a plain INTEGER column,
         * with no constraint tying it to that table.
         */
        public final static Property PositionId = new Property(3, Long.class, "positionId", false, "POSITION_ID");
    }

    public EHLabelDao(DaoConfig config) {
        super(config);
    }

    public EHLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHLABEL' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'CONTENT' TEXT," + // 1: content
                "'FONT_COLOR' TEXT," + // 2: fontColor
                "'POSITION_ID' INTEGER);"); // 3: positionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHLABEL'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHLabel entity) {
        // Cleared first because the statement is reused. Otherwise a null content, color or
        // position id would keep the previous label's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(3, fontColor);
        }
 
        Long positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindLong(4, positionId);
        }
    }

    @Override
    public void attachEntity(EHLabel entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity. Without this call, getPosition on a
        // loaded label would find no session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHLabel readEntity(Cursor cursor, int offset) {
        // Only positionId is read here, not the position itself. The EHLabelPosition object is
        // loaded later, on the first getPosition call.
        EHLabel entity = new EHLabel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fontColor
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // positionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHLabel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFontColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // If the refilled positionId differs from the cached key, the label's next getPosition
        // call sees a new key and reloads.
        entity.setPositionId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    public Long updateKeyAfterInsert(EHLabel entity, long rowId) {
        // With 'ID' INTEGER PRIMARY KEY the row id is the key, so a label inserted with a null id
        // holds its assigned id afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHLabel entity) {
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
