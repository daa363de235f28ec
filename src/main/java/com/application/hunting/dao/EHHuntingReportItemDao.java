/*
 * Maps EHHuntingReportItem to the SQLite table EHHUNTING_REPORT_ITEM through greenDAO's
 * AbstractDao. The column order is fixed in several places that must agree: the Properties
 * ordinals, the CREATE TABLE column list, the bind indexes in bindValues (ordinal + 1) and the
 * cursor positions in both readEntity methods (offset + ordinal). Writes go from entity through
 * bindValues into a statement. Reads go from a cursor through readEntity, and readKey takes column
 * 0 as the key. _queryEHHuntingReport_ShootingObservations builds one shared query on first use
 * and reuses it on each thread to load every item of a report.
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
 * DAO for table "EHHUNTING_REPORT_ITEM".
*/
public class EHHuntingReportItemDao extends AbstractDao<EHHuntingReportItem, Long> {

    /**
     * Must match the table name written literally into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "EHHUNTING_REPORT_ITEM";

    /**
     * Properties of entity EHHuntingReportItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, and the true flag marks it as the primary key; readKey reads this same
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CreatingId = new Property(1, Long.class, "creatingId", false, "CREATING_ID");
        public final static Property ReportId = new Property(2, Long.class, "reportId", false, "REPORT_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property AnimalCode = new Property(4, String.class, "animalCode", false, "ANIMAL_CODE");
        public final static Property Num = new Property(5, Long.class, "num", false, "NUM");
        public final static Property NumTines = new Property(6, Long.class, "numTines", false, "NUM_TINES");
        public final static Property Person = new Property(7, String.class, "person", false, "PERSON");
        public final static Property Dog = new Property(8, String.class, "dog", false, "DOG");
        public final static Property Stand = new Property(9, String.class, "stand", false, "STAND");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
        public final static Property Weight = new Property(11, String.class, "weight", false, "WEIGHT");
        public final static Property Direction = new Property(12, String.class, "direction", false, "DIRECTION");
        public final static Property Comment = new Property(13, String.class, "comment", false, "COMMENT");
        public final static Property Lat = new Property(14, String.class, "lat", false, "LAT");
        public final static Property Lon = new Property(15, String.class, "lon", false, "LON");
        public final static Property Image = new Property(16, String.class, "image", false, "IMAGE");
        public final static Property ImageUriString = new Property(17, String.class, "imageUriString", false, "IMAGE_URI_STRING");
        /**
         * A Boolean property kept in an INTEGER column; bindValues writes 1 or 0 and readEntity
         * maps any nonzero value to true.
         */
        public final static Property ShowInTeamUnion = new Property(18, Boolean.class, "showInTeamUnion", false, "SHOW_IN_TEAM_UNION");
    }

    /**
     * Null until the first relationship lookup builds it; afterwards it serves as the shared
     * template for per-thread copies.
     */
    public Query<EHHuntingReportItem> eHHuntingReport_ShootingObservationsQuery;

    public EHHuntingReportItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to AbstractDao; unlike EHHuntingYearDao, this DAO keeps no reference
     * of its own and attaches nothing to its entities.
     */
    public EHHuntingReportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with
        // ID left unbound receives a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "'EHHUNTING_REPORT_ITEM' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'CREATING_ID' INTEGER," + // 1: creatingId
                "'REPORT_ID' INTEGER," + // 2: reportId
                "'TYPE' TEXT," + // 3: type
                "'ANIMAL_CODE' TEXT," + // 4: animalCode
                "'NUM' INTEGER," + // 5: num
                "'NUM_TINES' INTEGER," + // 6: numTines
                "'PERSON' TEXT," + // 7: person
                "'DOG' TEXT," + // 8: dog
                "'STAND' TEXT," + // 9: stand
                "'TIME' TEXT," + // 10: time
                "'WEIGHT' TEXT," + // 11: weight
                "'DIRECTION' TEXT," + // 12: direction
                "'COMMENT' TEXT," + // 13: comment
                "'LAT' TEXT," + // 14: lat
                "'LON' TEXT," + // 15: lon
                "'IMAGE' TEXT," + // 16: image
                "'IMAGE_URI_STRING' TEXT," + // 17: imageUriString
                "'SHOW_IN_TEAM_UNION' INTEGER);"); // 18: showInTeamUnion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHHUNTING_REPORT_ITEM'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHHuntingReportItem entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below for being null
        // is written as NULL instead of keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so property ordinal 0 (id) goes to index 1 and ordinal 18
            // to index 19.
            stmt.bindLong(1, id);
        }
 
        Long creatingId = entity.getCreatingId();
        if (creatingId != null) {
            stmt.bindLong(2, creatingId);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(3, reportId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String animalCode = entity.getAnimalCode();
        if (animalCode != null) {
            stmt.bindString(5, animalCode);
        }
 
        Long num = entity.getNum();
        if (num != null) {
            stmt.bindLong(6, num);
        }
 
        Long numTines = entity.getNumTines();
        if (numTines != null) {
            stmt.bindLong(7, numTines);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(8, person);
        }
 
        String dog = entity.getDog();
        if (dog != null) {
            stmt.bindString(9, dog);
        }
 
        String stand = entity.getStand();
        if (stand != null) {
            stmt.bindString(10, stand);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(12, weight);
        }
 
        String direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(13, direction);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(14, comment);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(15, lat);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(16, lon);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(17, image);
        }
 
        String imageUriString = entity.getImageUriString();
        if (imageUriString != null) {
            stmt.bindString(18, imageUriString);
        }
 
        Boolean showInTeamUnion = entity.getShowInTeamUnion();
        if (showInTeamUnion != null) {
            // For example, true is written as 1 and false as 0; a null leaves the column NULL
            // because of the earlier clearBindings.
            stmt.bindLong(19, showInTeamUnion ? 1l : 0l);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL ID column gives a null key, not a zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHHuntingReportItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a NULL column becomes a null
        // field rather than a zero or empty value; showInTeamUnion becomes true for any nonzero
        // short, such as 1.
        EHHuntingReportItem entity = new EHHuntingReportItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // creatingId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // reportId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // animalCode
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // num
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // numTines
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // person
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dog
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stand
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // weight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // direction
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // comment
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lat
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lon
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // image
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // imageUriString
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0 // showInTeamUnion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHHuntingReportItem entity, int offset) {
        // Fills an existing instance in place with the same position mapping as the
        // constructor-based readEntity; a column change must be made in both methods.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatingId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReportId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnimalCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setNumTines(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPerson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDog(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStand(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWeight(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDirection(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setComment(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLat(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLon(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setImage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setImageUriString(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setShowInTeamUnion(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
     }

    @Override
    public Long updateKeyAfterInsert(EHHuntingReportItem entity, long rowId) {
        // For this table rowId equals ID because ID is the rowid alias; storing it lets later
        // updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHHuntingReportItem entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity by key.
        return true;
    }

    /** Internal query to resolve the "shootingObservations" to-many relationship of EHHuntingReport. */
    public List<EHHuntingReportItem> _queryEHHuntingReport_ShootingObservations(Long reportId) {
        // Locking on the DAO keeps two threads from building the shared query at the same time, so
        // it is built only once.
        synchronized (this) {
            if (eHHuntingReport_ShootingObservationsQuery == null) {
                QueryBuilder<EHHuntingReportItem> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0 as a placeholder; each call fills it through
                // setParameter.
                queryBuilder.where(Properties.ReportId.eq(null));
                eHHuntingReport_ShootingObservationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter here does not
        // disturb other threads using the same template.
        Query<EHHuntingReportItem> query = eHHuntingReport_ShootingObservationsQuery.forCurrentThread();
        query.setParameter(0, reportId);
        // Returns every item whose REPORT_ID matches, in no order set by this query.
        return query.list();
    }

}
