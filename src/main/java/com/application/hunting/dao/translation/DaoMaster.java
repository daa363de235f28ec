/*
 * Sets up greenDAO access to the translation database, which holds the single EHTRANSLATION table.
 * The constructor registers EHTranslationDao against an open SQLiteDatabase at schema version 1,
 * and newSession passes the registered config map to a DaoSession, by default with a session-wide
 * identity scope. OpenHelper creates the tables on first open, while DevOpenHelper drops and
 * recreates them on upgrade, discarding every stored row.
 */
package com.application.hunting.dao.translation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and SQLiteOpenHelper; a number higher than the one stored in the
     * database file triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EHTranslationDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        EHTranslationDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        EHTranslationDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // ifExists is true so the drop succeeds even when the table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
