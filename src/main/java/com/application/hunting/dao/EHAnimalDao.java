/*
 * greenDAO mapping between EHAnimal objects and the EHANIMAL table. The table has three text
 * columns, CODE, NAME and ICON, which sit at cursor offsets 0 to 2 and statement indices 1 to 3.
 * The static methods create and drop the table. The instance methods bind an entity into a
 * statement, read entities and keys back from a cursor, and report the string code as the primary
 * key.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.util.CommonUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EHANIMAL".
*/
public class EHAnimalDao extends AbstractDao<EHAnimal, String> {

    /**
     * greenDAO's DaoConfig reads TABLENAME and Properties by reflection, so these names must stay
     * as they are.
     */
    public static final String TABLENAME = "EHANIMAL";


    /**
     * Property ordinals must match the column order in the CREATE statement, in bindValues and in
     * the readEntity offsets.
     */
    public static class Properties {
        /** Code  not-null primary key */
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        /** Name */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /** Icon */
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
    };


    public EHAnimalDao(DaoConfig config) {
        super(config);
    }
    
    public EHAnimalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL(CommonUtils.newBuilderWithFive("CREATE TABLE ", constraint, "'EHANIMAL' ("
                , "'CODE' TEXT PRIMARY KEY NOT NULL ,"
                , "'NAME' TEXT,").append("'ICON' TEXT);").toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        CommonUtils.appendAndExecSql(CommonUtils.newBuilder("DROP TABLE "),
        		ifExists ? "IF EXISTS " : "", "'EHANIMAL'", db);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, EHAnimal entity) {
        // Clears earlier bindings first, so a null field leaves its parameter as SQL NULL rather
        // than keeping the previous entity's value.
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the row be read from a cursor where this entity's columns start after
        // other columns; the key is the column at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EHAnimal readEntity(Cursor cursor, int offset) {
        EHAnimal entity = new EHAnimal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // icon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EHAnimal entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(EHAnimal entity, long rowId) {
        // The code is set by the caller, not generated by the database, so the SQLite rowId is
        // ignored and the existing code is returned.
        return entity.getCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EHAnimal entity) {
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
}
