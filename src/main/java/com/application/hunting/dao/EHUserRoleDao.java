/*
 * Maps EHUserRole objects to a three-column SQLite table keyed by a numeric ID, and answers
 * EHUser's roles relation by selecting the rows whose USERNAME matches. Unlike the other DAOs
 * shown here it keeps no session field and does not override attachEntity, so the entities it
 * loads are not given a session by this class.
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
 * DAO for table "EHUSER_ROLE".
*/
public class EHUserRoleDao extends AbstractDao<EHUserRole, Long> {

    public static final String TABLENAME = "EHUSER_ROLE";

    /**
     * Properties of entity EHUserRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
    }

    /**
     * Created on the first _queryEHUser_Roles call and shared afterwards; each caller works on a
     * per-thread copy.
     */
    public Query<EHUserRole> eHUser_RolesQuery;

    public EHUserRoleDao(DaoConfig config) {
        super(config);
    }

    public EHUserRoleDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the superclass; this class stores no reference to it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EHUSER_ROLE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'USERNAME' TEXT);"); // 2: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EHUSER_ROLE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EHUserRole entity) {
        // Clearing all bindings first means a null name or username is stored as NULL rather than
        // left over from the last entity bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the ID at column offset+0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EHUserRole readEntity(Cursor cursor, int offset) {
        EHUserRole entity = new EHUserRole( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // username
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EHUserRole entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    public Long updateKeyAfterInsert(EHUserRole entity, long rowId) {
        // ID is the SQLite row id alias, so the returned rowId is the role's new ID and is written
        // into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EHUserRole entity) {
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

    /** Internal query to resolve the "roles" to-many relationship of EHUser. */
    public List<EHUserRole> _queryEHUser_Roles(String username) {
        // Only the one-time build is locked; running the query afterwards needs no lock because
        // each thread gets its own copy.
        synchronized (this) {
            if (eHUser_RolesQuery == null) {
                QueryBuilder<EHUserRole> queryBuilder = queryBuilder();
                // The null here is a placeholder for the USERNAME parameter, replaced on every
                // call by setParameter(0, username).
                queryBuilder.where(Properties.Username.eq(null));
                eHUser_RolesQuery = queryBuilder.build();
            }
        }
        Query<EHUserRole> query = eHUser_RolesQuery.forCurrentThread();
        query.setParameter(0, username);
        // Returns all role rows whose USERNAME equals the argument.
        return query.list();
    }

}
