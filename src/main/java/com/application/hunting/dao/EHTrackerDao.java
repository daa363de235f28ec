/*
 * Maps EHTracker objects to rows of the EHTRACKER SQLite table and back for greenDAO. One sequence
 * of eighteen columns runs through five places: the Properties ordinals, the column order in
 * createTable, the 1-based parameter positions in bindValues, and the cursor offsets in both
 * readEntity methods. A new column must therefore go at the same place in all five. The text
 * device id is the primary key, so getKey, readKey and updateKeyAfterInsert return that id and
 * never a SQLite row id. Booleans are stored as INTEGER 1 or 0, and any non-zero value reads back
 * as true.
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
 * DAO for table "EHTRACKER".
*/
public class EHTrackerDao extends AbstractDao<EHTracker, String> {

    /**
     * Must agree with the table name that createTable and dropTable spell out literally, because
     * neither of them uses this constant.
     */
    public static final String TABLENAME = "EHTRACKER";

    /**
     * Properties of entity EHTracker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose fourth argument marks it as primary key. Its column
         * is declared TEXT PRIMARY KEY NOT NULL, so each stored tracker needs a distinct non-null
         * device id.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property DeviceNumber = new Property(1, String.class, "deviceNumber", false, "DEVICE_NUMBER");
        public final static Property TransmissionInterval = new Property(2, Integer.class, "transmissionInterval", false, "TRANSMISSION_INTERVAL");
        /**
         * Boolean properties are backed by INTEGER columns; bindValues writes them as 1 or 0 and
         * readEntity turns them back into Boolean.
         */
        public final static Property IsTurnedOn = new Property(3, Boolean.class, "isTurnedOn", false, "IS_TURNED_ON");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property GpsSignal = new Property(5, String.class, "gpsSignal", false, "GPS_SIGNAL");
        public final static Property GpsLevel = new Property(6, Integer.class, "gpsLevel", false, "GPS_LEVEL");
        public final static Property GpsLevelColor = new Property(7, String.class, "gpsLevelColor", false, "GPS_LEVEL_COLOR");
        public final static Property GsmSignal = new Property(8, String.class, "gsmSignal", false, "GSM_SIGNAL");
        public final static Property GsmLevel = new Property(9, Integer.class, "gsmLevel", false, "GSM_LEVEL");
        public final static Property GsmLevelColor = new Property(10, String.class, "gsmLevelColor", false, "GSM_LEVEL_COLOR");
        public final static Property BarkIndicator = new Property(11, String.class, "barkIndicator", false, "BARK_INDICATOR");
        public final static Property IsVisibleForCurrentTeam = new Property(12, Boolean.class, "isVisibleForCurrentTeam", false, "IS_VISIBLE_FOR_CURRENT_TEAM");
        public final static Property BarkSensitivity = new Property(13, Integer.class, "barkSensitivity", false, "BARK_SENSITIVITY");
        public final static Property DogType = new Property(14, String.class, "dogType", false, "DOG_TYPE");
        public final static Property DogWeight = new Property(15, Integer.class, "dogWeight", false, "DOG_WEIGHT");
        public final static Property IsCallable = new Property(16, Boolean.class, "isCallable", false, "IS_CALLABLE");
        public final static Property IsSMSable = new Property(17, Boolean.class, "isSMSable", false, "IS_SMSABLE");
    }


    public EHTrackerDao(DaoConfig config) {
        super(config);
    }
    
    public EHTrackerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The statement is built in several chunks and run once by execSQL below. With ifNotExists
        // true, the statement is a no-op when the table already exists. Every column definition
        // ends with a comma except the last one, which closes the column list, so a column added
        // in the middle must keep its trailing comma.
        StringBuilder sb = CommonUtils.newBuilderWithFive("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "", "'EHTRACKER' (",
                "'DEVICE_ID' TEXT PRIMARY KEY NOT NULL ,", "'DEVICE_NUMBER' TEXT,");

        CommonUtils.appendAll(sb, "'TRANSMISSION_INTERVAL' INTEGER,", "'IS_TURNED_ON' INTEGER,", "'TYPE' TEXT,",
                "'GPS_SIGNAL' TEXT,");

        CommonUtils.appendAll(sb, "'GPS_LEVEL' INTEGER,", "'GPS_LEVEL_COLOR' TEXT,", "'GSM_SIGNAL' TEXT,",
                "'GSM_LEVEL' INTEGER,");

        CommonUtils.appendAll(sb, "'GSM_LEVEL_COLOR' TEXT,", "'BARK_INDICATOR' TEXT,", "'IS_VISIBLE_FOR_CURRENT_TEAM' INTEGER,",
                "'BARK_SENSITIVITY' INTEGER,");

        // IS_SMSABLE is the 18th column, matching bind position 18, cursor offset 17 and property
        // ordinal 17; its definition ends the list with the closing parenthesis.
        sb.append("'DOG_TYPE' TEXT,").append("'DOG_WEIGHT' INTEGER,").append("'IS_CALLABLE' INTEGER,").append("'IS_SMSABLE' INTEGER);");
        db.execSQL(sb.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error; with false, SQLite rejects
        // the statement when EHTRACKER does not exist.
        CommonUtils.appendAndExecSql(CommonUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "'EHTRACKER'", db);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHTracker entity) {
        // Clearing first means any field skipped below because it is null ends up bound as SQL
        // NULL, rather than keeping a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // Bind positions are 1-based, so each field binds at its property ordinal plus one:
            // deviceId at 1, deviceNumber at 2, and so on up to isSMSable at 18.
            stmt.bindString(1, deviceId);
        }
 
        String deviceNumber = entity.getDeviceNumber();
        if (deviceNumber != null) {
            stmt.bindString(2, deviceNumber);
        }
 
        Integer transmissionInterval = entity.getTransmissionInterval();
        if (transmissionInterval != null) {
            // The Integer is unboxed and widened to long, because SQLiteStatement binds whole
            // numbers only through bindLong.
            stmt.bindLong(3, transmissionInterval);
        }
 
        Boolean isTurnedOn = entity.getIsTurnedOn();
        if (isTurnedOn != null) {
            // True binds 1 and false binds 0, so a tracker with isTurnedOn false stores 0 in
            // IS_TURNED_ON.
            stmt.bindLong(4, isTurnedOn ? 1l : 0l);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String gpsSignal = entity.getGpsSignal();
        if (gpsSignal != null) {
            stmt.bindString(6, gpsSignal);
        }
 
        Integer gpsLevel = entity.getGpsLevel();
        if (gpsLevel != null) {
            stmt.bindLong(7, gpsLevel);
        }
 
        String gpsLevelColor = entity.getGpsLevelColor();
        if (gpsLevelColor != null) {
            stmt.bindString(8, gpsLevelColor);
        }
 
        String gsmSignal = entity.getGsmSignal();
        if (gsmSignal != null) {
            stmt.bindString(9, gsmSignal);
        }
 
        Integer gsmLevel = entity.getGsmLevel();
        if (gsmLevel != null) {
            stmt.bindLong(10, gsmLevel);
        }
 
        String gsmLevelColor = entity.getGsmLevelColor();
        if (gsmLevelColor != null) {
            stmt.bindString(11, gsmLevelColor);
        }
 
        String barkIndicator = entity.getBarkIndicator();
        if (barkIndicator != null) {
            stmt.bindString(12, barkIndicator);
        }
 
        Boolean isVisibleForCurrentTeam = entity.getIsVisibleForCurrentTeam();
        if (isVisibleForCurrentTeam != null) {
            stmt.bindLong(13, isVisibleForCurrentTeam ? 1l : 0l);
        }
 
        Integer barkSensitivity = entity.getBarkSensitivity();
        if (barkSensitivity != null) {
            stmt.bindLong(14, barkSensitivity);
        }
 
        String dogType = entity.getDogType();
        if (dogType != null) {
            stmt.bindString(15, dogType);
        }
 
        Integer dogWeight = entity.getDogWeight();
        if (dogWeight != null) {
            stmt.bindLong(16, dogWeight);
        }
 
        Boolean isCallable = entity.getIsCallable();
        if (isCallable != null) {
            stmt.bindLong(17, isCallable ? 1l : 0l);
        }
 
        Boolean isSMSable = entity.getIsSMSable();
        if (isSMSable != null) {
            stmt.bindLong(18, isSMSable ? 1l : 0l);
        }
    }

    @Override
    public String getKey(EHTracker entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the DEVICE_ID column at the entity's starting offset, read as text; NULL maps
        // to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EHTracker readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns start, so each field is read
        // at offset plus its ordinal. Each column is tested with isNull first, so SQL NULL becomes
        // Java null rather than 0, false or an empty value.
        EHTracker entity = new EHTracker( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceNumber
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // transmissionInterval
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isTurnedOn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gpsSignal
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // gpsLevel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gpsLevelColor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gsmSignal
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // gsmLevel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gsmLevelColor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // barkIndicator
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isVisibleForCurrentTeam
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // barkSensitivity
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dogType
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // dogWeight
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isCallable
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0 // isSMSable
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EHTracker entity, int offset) {
        // This variant fills an existing object in place and overwrites every field, the key
        // included. A NULL column sets the field to null rather than leaving its old value.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTransmissionInterval(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // Any non-zero stored number reads as true: a stored 1 gives true, a stored 0 gives false,
        // and NULL gives null.
        entity.setIsTurnedOn(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGpsSignal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGpsLevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGpsLevelColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGsmSignal(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGsmLevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setGsmLevelColor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBarkIndicator(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsVisibleForCurrentTeam(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setBarkSensitivity(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDogType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDogWeight(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setIsCallable(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setIsSMSable(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    public String updateKeyAfterInsert(EHTracker entity, long rowId) {
        // The row id is ignored because the key is the text device id, which the entity already
        // carries before the insert.
        return entity.getDeviceId();
    }
    
    @Override
    public boolean isEntityUpdateable() {
        // Returning true allows existing EHTRACKER rows to be updated through this DAO, matched by
        // device id.
        return true;
    }
    
}
