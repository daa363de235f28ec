/*
 * Maps EHMapLayer objects to rows of the EHMAP_LAYER table for greenDAO's AbstractDao. The columns
 * ID, NAME and LAYER_OPACITY keep the same order in createTable, Properties, bindValues and both
 * readEntity forms. Layers have no relations, so this DAO neither stores a session nor overrides
 * attachEntity.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHMAP_LAYER".
*/
public class EHMapLayerDao extends AbstractDao<EHMapLayer, Long> {

    public static final String TABLENAME = "EHMAP_LAYER";

    /**
     * Properties of entity EHMapLayer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are the cursor offsets used in readEntity; bind indexes are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property LayerOpacity = new Property(2, Float.class, "layerOpacity", false, "LAYER_OPACITY");
    }

    public EHMapLayerDao(DaoConfig config) {
        super(config);
    }

    public EHMapLayerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The flag decides whether a second call on an existing table is ignored or fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHMAP_LAYER' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'LAYER_OPACITY' REAL);"); // 2: layerOpacity
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHMAP_LAYER'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHMapLayer entity) {
        // Without this step, a null field below would keep whatever the reused statement held for
        // the previous layer.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Float layerOpacity = entity.getLayerOpacity();
        if (layerOpacity != null) {
            // The statement has no float binder, so the Float widens to double: 0.5f is stored as
            // exactly 0.5, while 0.1f is stored as its float value, about 0.10000000149.
            stmt.bindDouble(3, layerOpacity);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHMapLayer readEntity(Cursor cursor, int offset) {
        EHMapLayer entity = new EHMapLayer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2) // layerOpacity
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHMapLayer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getFloat narrows the stored REAL back to float, so a value written from a Float comes
        // back unchanged.
        entity.setLayerOpacity(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHMapLayer entity, long rowId) {
        // Writes SQLite's chosen row id back so the layer can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHMapLayer entity) {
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
