/*
 * Holds one guest code row with nullable id, code, start and end values, and lazily loads its list
 * of EHGuestCodeJoined rows. EHGuestCodeDao calls __setDaoSession when it attaches the entity, and
 * getJoined then uses that session to query rows whose GUEST_CODE_ID equals this id.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class EHGuestCode {

    public Long id;
    public String code;
    public Long startDate;
    public Long endDate;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHGuestCodeDao myDao;

    /**
     * Stays null until getJoined loads it; after that the cached list is returned as is, even if
     * the table changes later.
     */
    public List<EHGuestCodeJoined> joined;

    public EHGuestCode() {
    }

    public EHGuestCode(Long id, String code, Long startDate, Long endDate) {
        this.id = id;
        this.code = code;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHGuestCodeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHGuestCodeJoined> getJoined() {
        if (joined == null) {
            // An entity built with new and never attached has no session, so loading fails with
            // DaoException rather than returning null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHGuestCodeJoinedDao targetDao = daoSession.getEHGuestCodeJoinedDao();
            List<EHGuestCodeJoined> joinedNew = targetDao._queryEHGuestCode_Joined(id);
            // The query runs outside the lock; the recheck keeps whichever list was stored first
            // when two threads load at once.
            synchronized (this) {
                if (joined == null) {
                    joined = joinedNew;
                }
            }
        }
        return joined;
    }

    /**
     * Returns the cached list without loading, so it is null before the first getJoined call.
     */
    public List<EHGuestCodeJoined> getRawJoined() {
        return joined;
    }

}
