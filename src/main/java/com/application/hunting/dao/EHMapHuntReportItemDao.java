/*
 * Maps EHMapHuntReportItem objects to rows of the EHMAP_HUNT_REPORT_ITEM table for greenDAO's
 * AbstractDao. Its ten columns keep one order throughout createTable, Properties, bindValues and
 * both readEntity forms, from ID through UPDATED. Items carry no session, and this DAO has no
 * attachEntity override. _queryEHMapHuntReport_ShootingObservations lists every item whose
 * REPORT_ID equals a given report id, and EHMapHuntReport.getShootingObservations calls it.
 */
package com.application.hunting.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "EHMAP_HUNT_REPORT_ITEM".
*/
public class EHMapHuntReportItemDao extends AbstractDao<EHMapHuntReportItem, Long> {

    public static final String TABLENAME = "EHMAP_HUNT_REPORT_ITEM";

    /**
     * Properties of entity EHMapHuntReportItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the cursor offsets read in readEntity; bindValues binds at the
         * ordinal plus one, so UPDATED at ordinal 9 is parameter 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ReportId = new Property(1, Long.class, "reportId", false, "REPORT_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property AnimalName = new Property(3, String.class, "animalName", false, "ANIMAL_NAME");
        public final static Property Person = new Property(4, String.class, "person", false, "PERSON");
        public final static Property Direction = new Property(5, String.class, "direction", false, "DIRECTION");
        public final static Property Lat = new Property(6, String.class, "lat", false, "LAT");
        public final static Property Lon = new Property(7, String.class, "lon", false, "LON");
        public final static Property Image = new Property(8, String.class, "image", false, "IMAGE");
        public final static Property Updated = new Property(9, Long.class, "updated", false, "UPDATED");
    }

    /**
     * Compiled once by the relation query below and reused afterward; each caller works on a
     * per-thread copy.
     */
    public Query<EHMapHuntReportItem> eHMapHuntReport_ShootingObservationsQuery;

    public EHMapHuntReportItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class, because items have no setter to receive it.
     */
    public EHMapHuntReportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists decides whether an existing table is an error or is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LAT and LON are TEXT columns to match the String fields, so their values are stored and
        // returned as the same strings.
        db.execSQL("CREATE TABLE " + constraint + "'EHMAP_HUNT_REPORT_ITEM' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'REPORT_ID' INTEGER," + // 1: reportId
                "'TYPE' TEXT," + // 2: type
                "'ANIMAL_NAME' TEXT," + // 3: animalName
                "'PERSON' TEXT," + // 4: person
                "'DIRECTION' TEXT," + // 5: direction
                "'LAT' TEXT," + // 6: lat
                "'LON' TEXT," + // 7: lon
                "'IMAGE' TEXT," + // 8: image
                "'UPDATED' INTEGER);"); // 9: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHMAP_HUNT_REPORT_ITEM'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHMapHuntReportItem entity) {
        // Bindings persist between executions of a reused statement; clearing them makes every
        // null field below go in as NULL rather than as an earlier item's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves ID as NULL, so SQLite assigns the next row id to the INTEGER PRIMARY
        // KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(2, reportId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String animalName = entity.getAnimalName();
        if (animalName != null) {
            stmt.bindString(4, animalName);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(5, person);
        }
 
        String direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(6, direction);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(7, lat);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(8, lon);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(10, updated);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row, and ID is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHMapHuntReportItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes a null field rather
        // than whatever getLong or getString return for NULL.
        EHMapHuntReportItem entity = new EHMapHuntReportItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reportId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // animalName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // person
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // direction
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lat
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // updated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHMapHuntReportItem entity, int offset) {
        // Overwrites every field of an existing item from the row, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnimalName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPerson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDirection(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLat(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdated(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }

    @Override
    public Long updateKeyAfterInsert(EHMapHuntReportItem entity, long rowId) {
        // Stores the row id SQLite chose so the object matches its row; e.g. an item inserted with
        // a null id into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHMapHuntReportItem entity) {
        // A null entity yields a null key instead of throwing.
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

    /** Internal query to resolve the "shootingObservations" to-many relationship of EHMapHuntReport. */
    public List<EHMapHuntReportItem> _queryEHMapHuntReport_ShootingObservations(Long reportId) {
        // Only the first build is locked; later calls go straight to the shared query.
        synchronized (this) {
            if (eHMapHuntReport_ShootingObservationsQuery == null) {
                QueryBuilder<EHMapHuntReportItem> queryBuilder = queryBuilder();
                // The null is a placeholder for the one parameter and is filled in on each call
                // below.
                queryBuilder.where(Properties.ReportId.eq(null));
                eHMapHuntReport_ShootingObservationsQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets setParameter set this call's report id without affecting
        // queries that run on other threads.
        Query<EHMapHuntReportItem> query = eHMapHuntReport_ShootingObservationsQuery.forCurrentThread();
        query.setParameter(0, reportId);
        return query.list();
    }

}
