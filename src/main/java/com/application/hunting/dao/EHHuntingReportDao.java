/*
 * Maps EHHuntingReport objects to a 16-column SQLite table keyed by a Long id, and serves the hunt
 * list of EHHuntingYear by filtering on YEAR_ID. Each column's ordinal in Properties is its
 * position in createTable and its offset in both readEntity forms, and bindValues uses ordinal
 * plus one as the parameter index. The DAO keeps the DaoSession given to its two-argument
 * constructor and passes it to each entity it attaches. The relation query is built once, cached
 * in a field and run per thread with the year id as its one parameter.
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
 * DAO for table "EHHUNTING_REPORT".
*/
public class EHHuntingReportDao extends AbstractDao<EHHuntingReport, Long> {

    public static final String TABLENAME = "EHHUNTING_REPORT";

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor attachEntity
     * hands the entities a null session.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity EHHuntingReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AirPressure = new Property(1, Long.class, "airPressure", false, "AIR_PRESSURE");
        public final static Property AuthorId = new Property(2, Long.class, "authorId", false, "AUTHOR_ID");
        public final static Property Created = new Property(3, Long.class, "created", false, "CREATED");
        public final static Property EndDate = new Property(4, Long.class, "endDate", false, "END_DATE");
        public final static Property HuntType = new Property(5, String.class, "huntType", false, "HUNT_TYPE");
        public final static Property LastAuthor = new Property(6, String.class, "lastAuthor", false, "LAST_AUTHOR");
        public final static Property StartDate = new Property(7, Long.class, "startDate", false, "START_DATE");
        public final static Property Temperature = new Property(8, Long.class, "temperature", false, "TEMPERATURE");
        public final static Property Text = new Property(9, String.class, "text", false, "TEXT");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property Updated = new Property(11, Long.class, "updated", false, "UPDATED");
        public final static Property Weather = new Property(12, String.class, "weather", false, "WEATHER");
        public final static Property WindDirection = new Property(13, String.class, "windDirection", false, "WIND_DIRECTION");
        public final static Property WindSpeed = new Property(14, Long.class, "windSpeed", false, "WIND_SPEED");
        /**
         * YearId is the column _queryEHHuntingYear_HuntList filters on, linking a report to a year
         * id.
         */
        public final static Property YearId = new Property(15, Long.class, "yearId", false, "YEAR_ID");
    }

    /**
     * Null until _queryEHHuntingYear_HuntList first builds it, then reused for every later call.
     */
    public Query<EHHuntingReport> eHHuntingYear_HuntListQuery;

    public EHHuntingReportDao(DaoConfig config) {
        super(config);
    }

    public EHHuntingReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as INTEGER PRIMARY KEY is the SQLite rowid, so a report inserted without an id gets
        // the next free one. All other columns are nullable, and airPressure, temperature and
        // windSpeed are Long values, so they hold whole numbers only.
        db.execSQL("CREATE TABLE " + constraint + "'EHHUNTING_REPORT' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'AIR_PRESSURE' INTEGER," + // 1: airPressure
                "'AUTHOR_ID' INTEGER," + // 2: authorId
                "'CREATED' INTEGER," + // 3: created
                "'END_DATE' INTEGER," + // 4: endDate
                "'HUNT_TYPE' TEXT," + // 5: huntType
                "'LAST_AUTHOR' TEXT," + // 6: lastAuthor
                "'START_DATE' INTEGER," + // 7: startDate
                "'TEMPERATURE' INTEGER," + // 8: temperature
                "'TEXT' TEXT," + // 9: text
                "'TITLE' TEXT," + // 10: title
                "'UPDATED' INTEGER," + // 11: updated
                "'WEATHER' TEXT," + // 12: weather
                "'WIND_DIRECTION' TEXT," + // 13: windDirection
                "'WIND_SPEED' INTEGER," + // 14: windSpeed
                "'YEAR_ID' INTEGER);"); // 15: yearId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHHUNTING_REPORT'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHHuntingReport entity) {
        // The statement is reused for each insert, so bindings are cleared first; every null field
        // below is then skipped and stays NULL in the row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1 while ordinals start at 0, so each field binds at its
            // ordinal plus one: id at 1, up to yearId at 16.
            stmt.bindLong(1, id);
        }
 
        Long airPressure = entity.getAirPressure();
        if (airPressure != null) {
            stmt.bindLong(2, airPressure);
        }
 
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(3, authorId);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(4, created);
        }
 
        Long endDate = entity.getEndDate();
        // endDate binds at 5 and startDate at 8, so the two dates are not adjacent; any reordering
        // must match createTable and both readEntity forms.
        if (endDate != null) {
            stmt.bindLong(5, endDate);
        }
 
        String huntType = entity.getHuntType();
        if (huntType != null) {
            // HUNT_TYPE is stored as a plain string with no constraint tying it to the EHHUNT_TYPE
            // table.
            stmt.bindString(6, huntType);
        }
 
        String lastAuthor = entity.getLastAuthor();
        if (lastAuthor != null) {
            stmt.bindString(7, lastAuthor);
        }
 
        Long startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(8, startDate);
        }
 
        Long temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindLong(9, temperature);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(10, text);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(12, updated);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(13, weather);
        }
 
        String windDirection = entity.getWindDirection();
        if (windDirection != null) {
            stmt.bindString(14, windDirection);
        }
 
        Long windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindLong(15, windSpeed);
        }
 
        Long yearId = entity.getYearId();
        if (yearId != null) {
            stmt.bindLong(16, yearId);
        }
    }

    @Override
    public void attachEntity(EHHuntingReport entity) {
        // Every entity this DAO attaches receives the same session held in daoSession, which is
        // null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset plus 0; a NULL id gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHHuntingReport readEntity(Cursor cursor, int offset) {
        // Reads the sixteen columns in ordinal order; with offset 2, title (ordinal 10) comes from
        // column 12 and yearId from column 17.
        EHHuntingReport entity = new EHHuntingReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // airPressure
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // authorId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // created
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // huntType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastAuthor
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // startDate
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // temperature
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // text
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // updated
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // weather
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // windDirection
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // windSpeed
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // yearId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHHuntingReport entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, so a NULL column sets the
        // matching field to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAirPressure(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAuthorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setHuntType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartDate(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTemperature(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setText(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdated(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setWeather(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWindDirection(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWindSpeed(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setYearId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }

    @Override
    public Long updateKeyAfterInsert(EHHuntingReport entity, long rowId) {
        // Copies the assigned rowid into the entity; for example, rowid 40 makes getId() return
        // 40.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHHuntingReport entity) {
        // A null entity gives a null key instead of throwing.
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

    /** Internal query to resolve the "huntList" to-many relationship of EHHuntingYear. */
    public List<EHHuntingReport> _queryEHHuntingYear_HuntList(Long yearId) {
        // Synchronized on the DAO so that two threads calling at once build and store only one
        // query.
        synchronized (this) {
            if (eHHuntingYear_HuntListQuery == null) {
                QueryBuilder<EHHuntingReport> queryBuilder = queryBuilder();
                // The null is a placeholder parameter; setParameter(0, yearId) below fills it on
                // each call.
                queryBuilder.where(Properties.YearId.eq(null));
                eHHuntingYear_HuntListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands each thread its own instance of the cached query, so the
        // parameter set next belongs to this thread's call only.
        Query<EHHuntingReport> query = eHHuntingYear_HuntListQuery.forCurrentThread();
        query.setParameter(0, yearId);
        // Returns every report whose YEAR_ID equals yearId; a year with no reports gives an empty
        // list.
        return query.list();
    }

}
