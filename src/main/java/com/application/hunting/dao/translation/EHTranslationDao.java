/*
 * Maps EHTranslation entities, which hold three nullable strings for language, code and value, to
 * rows of the EHTRANSLATION table. The table has no key column, so the key type is Void and every
 * key method returns null. bindValues and both readEntity overloads rely on one column order:
 * language, code, value. Properties records that same order as ordinals 0 to 2.
 */
package com.application.hunting.dao.translation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.util.CommonUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class EHTranslationDao extends AbstractDao<EHTranslation, Void> {

    public static final String TABLENAME = "EHTRANSLATION";

    public EHTranslationDao(DaoConfig config) {
        super(config);
    }

    public EHTranslationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating the table a second time fails with an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        final StringBuilder builder = CommonUtils.newBuilderWithFive(
                "CREATE TABLE ",
                constraint,
                "'EHTRANSLATION' (",
                "'LANGUAGE' TEXT,",
                "'CODE' TEXT,"
        );
        // Closes the column list begun by the pieces above; all three columns are TEXT, with no
        // key or NOT NULL constraint.
        builder.append("'VALUE' TEXT);");
        db.execSQL(builder.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        CommonUtils.appendAndExecSql(CommonUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "'EHTRANSLATION'", db);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHTranslation entity) {
        // Clearing first means a null field leaves its slot unbound, stored as SQL NULL, instead
        // of keeping the value bound for the previous entity.
        stmt.clearBindings();

        String language = entity.getLanguage();
        if (language != null) {
            // Bind indexes start at 1, so language, code and value take 1, 2 and 3, one above
            // their cursor offsets.
            stmt.bindString(1, language);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public EHTranslation readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2; a NULL column becomes a null
        // field rather than an empty string.
        EHTranslation entity = new EHTranslation( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // language
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHTranslation entity, int offset) {
        entity.setLanguage(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The SQLite row id is ignored because the entity has no key property to receive it.
     */
    @Override
    public Void updateKeyAfterInsert(EHTranslation entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(EHTranslation entity) {
        return null;
    }

    /**
     * @return Always true as this entity has no key property.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * false marks each property as not being a primary key.
         */
        public final static Property Language = new Property(0, String.class, "language", false, "LANGUAGE");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

}
