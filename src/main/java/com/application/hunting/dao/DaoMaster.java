/*
 * Central greenDAO registry for the local SQLite schema. It creates or drops every entity table in
 * one pass, registers every DAO class under the schema version, and hands out DaoSession objects
 * built from the registered DAO configurations. An OpenHelper subclass creates all tables when the
 * database is first made. DevOpenHelper handles any version change by dropping and recreating all
 * tables, which loses stored rows. createAllTables, dropAllTables and the constructor walk the
 * same DAO classes in the same order, so a new entity DAO must be added to all three lists.
 */
package com.application.hunting.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value goes both to SQLiteOpenHelper and to AbstractDaoMaster. SQLiteOpenHelper calls
     * onUpgrade when a stored database has a lower version, so raising this while DevOpenHelper is
     * in use wipes the local data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes SQLite raise an error, so that
        // mode only suits an empty database; true skips existing tables instead. A failing call
        // propagates and stops the walk, leaving every later table uncreated.
        EHLabelDao.createTable(db, ifNotExists);
        EHLabelPositionDao.createTable(db, ifNotExists);
        EHImageDao.createTable(db, ifNotExists);
        EHImagePositionDao.createTable(db, ifNotExists);
        EHMapLayerDao.createTable(db, ifNotExists);
        EHBorderDao.createTable(db, ifNotExists);
        EHBorderPositionDao.createTable(db, ifNotExists);
        EHAreaDao.createTable(db, ifNotExists);
        EHAreaPositionDao.createTable(db, ifNotExists);
        EHGameAreaDao.createTable(db, ifNotExists);
        EHCircleDao.createTable(db, ifNotExists);
        EHCirclePositionDao.createTable(db, ifNotExists);
        EHRectangleDao.createTable(db, ifNotExists);
        EHRectangleNePositionDao.createTable(db, ifNotExists);
        EHRectangleSwPositionDao.createTable(db, ifNotExists);
        EHLineDao.createTable(db, ifNotExists);
        EHLinePositionDao.createTable(db, ifNotExists);
        EHArrowDao.createTable(db, ifNotExists);
        EHArrowPositionDao.createTable(db, ifNotExists);
        EHStandDao.createTable(db, ifNotExists);
        EHStandPositionDao.createTable(db, ifNotExists);
        EHSymbolDao.createTable(db, ifNotExists);
        EHUserDao.createTable(db, ifNotExists);
        EHUserPositionDao.createTable(db, ifNotExists);
        EHUserAddressDao.createTable(db, ifNotExists);
        EHCountryDao.createTable(db, ifNotExists);
        EHUserRoleDao.createTable(db, ifNotExists);
        EHChatMessageDao.createTable(db, ifNotExists);
        EHDogDao.createTable(db, ifNotExists);
        EHDogPositionDao.createTable(db, ifNotExists);
        EHTrackerDao.createTable(db, ifNotExists);
        EHFeedUserDao.createTable(db, ifNotExists);
        EHLastModifiedForUrlDao.createTable(db, ifNotExists);
        EHFeedGroupDao.createTable(db, ifNotExists);
        EHCalendarEventDao.createTable(db, ifNotExists);
        EHCalendarInvitationDao.createTable(db, ifNotExists);
        EHGuestCodeDao.createTable(db, ifNotExists);
        EHGuestCodeJoinedDao.createTable(db, ifNotExists);
        EHSyledorConversationDao.createTable(db, ifNotExists);
        EHSyledorConversationParticipantDao.createTable(db, ifNotExists);
        EHSyledorConversationItemDao.createTable(db, ifNotExists);
        EHSyledorConversationItemReaderDao.createTable(db, ifNotExists);
        EHHuntingYearDao.createTable(db, ifNotExists);
        EHHuntingReportDao.createTable(db, ifNotExists);
        EHHuntingReportMemberDao.createTable(db, ifNotExists);
        EHHuntingReportDogDao.createTable(db, ifNotExists);
        EHHuntingReportItemDao.createTable(db, ifNotExists);
        EHAnimalDao.createTable(db, ifNotExists);
        EHHuntTypeDao.createTable(db, ifNotExists);
        EHMapHuntReportDao.createTable(db, ifNotExists);
        EHMapHuntReportItemDao.createTable(db, ifNotExists);
        EHGameCameraDao.createTable(db, ifNotExists);
        // The last table in the list. Any entity left out of this method has no table in a freshly
        // created database, so queries through its DAO would hit a missing table.
        EHGameCameraPositionDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // ifExists true, as DevOpenHelper passes it, ignores tables that are already gone. With
        // false, a missing table is an error that propagates and stops the remaining drops.
        EHLabelDao.dropTable(db, ifExists);
        EHLabelPositionDao.dropTable(db, ifExists);
        EHImageDao.dropTable(db, ifExists);
        EHImagePositionDao.dropTable(db, ifExists);
        EHMapLayerDao.dropTable(db, ifExists);
        EHBorderDao.dropTable(db, ifExists);
        EHBorderPositionDao.dropTable(db, ifExists);
        EHAreaDao.dropTable(db, ifExists);
        EHAreaPositionDao.dropTable(db, ifExists);
        EHGameAreaDao.dropTable(db, ifExists);
        EHCircleDao.dropTable(db, ifExists);
        EHCirclePositionDao.dropTable(db, ifExists);
        EHRectangleDao.dropTable(db, ifExists);
        EHRectangleNePositionDao.dropTable(db, ifExists);
        EHRectangleSwPositionDao.dropTable(db, ifExists);
        EHLineDao.dropTable(db, ifExists);
        EHLinePositionDao.dropTable(db, ifExists);
        EHArrowDao.dropTable(db, ifExists);
        EHArrowPositionDao.dropTable(db, ifExists);
        EHStandDao.dropTable(db, ifExists);
        EHStandPositionDao.dropTable(db, ifExists);
        EHSymbolDao.dropTable(db, ifExists);
        EHUserDao.dropTable(db, ifExists);
        EHUserPositionDao.dropTable(db, ifExists);
        EHUserAddressDao.dropTable(db, ifExists);
        EHCountryDao.dropTable(db, ifExists);
        EHUserRoleDao.dropTable(db, ifExists);
        EHChatMessageDao.dropTable(db, ifExists);
        EHDogDao.dropTable(db, ifExists);
        EHDogPositionDao.dropTable(db, ifExists);
        EHTrackerDao.dropTable(db, ifExists);
        EHFeedUserDao.dropTable(db, ifExists);
        EHLastModifiedForUrlDao.dropTable(db, ifExists);
        EHFeedGroupDao.dropTable(db, ifExists);
        EHCalendarEventDao.dropTable(db, ifExists);
        EHCalendarInvitationDao.dropTable(db, ifExists);
        EHGuestCodeDao.dropTable(db, ifExists);
        EHGuestCodeJoinedDao.dropTable(db, ifExists);
        EHSyledorConversationDao.dropTable(db, ifExists);
        EHSyledorConversationParticipantDao.dropTable(db, ifExists);
        EHSyledorConversationItemDao.dropTable(db, ifExists);
        EHSyledorConversationItemReaderDao.dropTable(db, ifExists);
        EHHuntingYearDao.dropTable(db, ifExists);
        EHHuntingReportDao.dropTable(db, ifExists);
        EHHuntingReportMemberDao.dropTable(db, ifExists);
        EHHuntingReportDogDao.dropTable(db, ifExists);
        EHHuntingReportItemDao.dropTable(db, ifExists);
        EHAnimalDao.dropTable(db, ifExists);
        EHHuntTypeDao.dropTable(db, ifExists);
        EHMapHuntReportDao.dropTable(db, ifExists);
        EHMapHuntReportItemDao.dropTable(db, ifExists);
        EHGameCameraDao.dropTable(db, ifExists);
        EHGameCameraPositionDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade to subclasses. The version handed to SQLiteOpenHelper
     * is SCHEMA_VERSION in every case.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The name is the database file name. SQLiteOpenHelper treats a null name as an
            // in-memory database that disappears when closed.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs this only when the database is newly created, so the tables
            // are created without the IF NOT EXISTS guard.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every table is dropped with the IF EXISTS guard, so a partial schema from an older
            // version does not fail, and then onCreate rebuilds the full current schema. All
            // stored rows are lost whatever oldVersion and newVersion are. SQLiteOpenHelper runs
            // this inside a transaction, so a failure rolls back the whole drop-and-create.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base class keeps db and the schema version. Each registerDaoClass builds a DaoConfig
        // for that DAO into daoConfigMap, which both newSession overloads pass to the DaoSession
        // they create.
        super(db, SCHEMA_VERSION);
        registerDaoClass(EHLabelDao.class);
        registerDaoClass(EHLabelPositionDao.class);
        registerDaoClass(EHImageDao.class);
        registerDaoClass(EHImagePositionDao.class);
        registerDaoClass(EHMapLayerDao.class);
        registerDaoClass(EHBorderDao.class);
        registerDaoClass(EHBorderPositionDao.class);
        registerDaoClass(EHAreaDao.class);
        registerDaoClass(EHAreaPositionDao.class);
        registerDaoClass(EHGameAreaDao.class);
        registerDaoClass(EHCircleDao.class);
        registerDaoClass(EHCirclePositionDao.class);
        registerDaoClass(EHRectangleDao.class);
        registerDaoClass(EHRectangleNePositionDao.class);
        registerDaoClass(EHRectangleSwPositionDao.class);
        registerDaoClass(EHLineDao.class);
        registerDaoClass(EHLinePositionDao.class);
        registerDaoClass(EHArrowDao.class);
        registerDaoClass(EHArrowPositionDao.class);
        registerDaoClass(EHStandDao.class);
        registerDaoClass(EHStandPositionDao.class);
        registerDaoClass(EHSymbolDao.class);
        registerDaoClass(EHUserDao.class);
        registerDaoClass(EHUserPositionDao.class);
        registerDaoClass(EHUserAddressDao.class);
        registerDaoClass(EHCountryDao.class);
        registerDaoClass(EHUserRoleDao.class);
        registerDaoClass(EHChatMessageDao.class);
        registerDaoClass(EHDogDao.class);
        registerDaoClass(EHDogPositionDao.class);
        registerDaoClass(EHTrackerDao.class);
        registerDaoClass(EHFeedUserDao.class);
        registerDaoClass(EHLastModifiedForUrlDao.class);
        registerDaoClass(EHFeedGroupDao.class);
        registerDaoClass(EHCalendarEventDao.class);
        registerDaoClass(EHCalendarInvitationDao.class);
        registerDaoClass(EHGuestCodeDao.class);
        registerDaoClass(EHGuestCodeJoinedDao.class);
        registerDaoClass(EHSyledorConversationDao.class);
        registerDaoClass(EHSyledorConversationParticipantDao.class);
        registerDaoClass(EHSyledorConversationItemDao.class);
        registerDaoClass(EHSyledorConversationItemReaderDao.class);
        registerDaoClass(EHHuntingYearDao.class);
        registerDaoClass(EHHuntingReportDao.class);
        registerDaoClass(EHHuntingReportMemberDao.class);
        registerDaoClass(EHHuntingReportDogDao.class);
        registerDaoClass(EHHuntingReportItemDao.class);
        registerDaoClass(EHAnimalDao.class);
        registerDaoClass(EHHuntTypeDao.class);
        registerDaoClass(EHMapHuntReportDao.class);
        registerDaoClass(EHMapHuntReportItemDao.class);
        registerDaoClass(EHGameCameraDao.class);
        // A DAO class not registered here has no config in daoConfigMap.
        registerDaoClass(EHGameCameraPositionDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key again returns the same
        // cached object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get a new object
        // on every load. It uses the same daoConfigMap as the default overload.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
