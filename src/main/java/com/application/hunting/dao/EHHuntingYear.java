/*
 * A hunting year row, made of an id and a year value, that loads its reports lazily. When
 * EHHuntingYearDao attaches the entity, __setDaoSession stores the session and this entity's DAO.
 * On first access, getHuntList uses that session to ask EHHuntingReportDao for the reports with
 * this year's id, then caches the list. getRawReports returns the cache without loading it, so it
 * gives null until the list has been loaded or set.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class EHHuntingYear {

    public Long id;
    public Long year;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHHuntingYearDao myDao;

    public List<EHHuntingReport> huntList;

    public EHHuntingYear() {
    }

    public EHHuntingYear(Long id, Long year) {
        this.id = id;
        this.year = year;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHHuntingYearDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getYear() {
        return year;
    }

    public void setYear(Long year) {
        this.year = year;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHHuntingReport> getHuntList() {
        if (huntList == null) {
            if (daoSession == null) {
                // Thrown for an instance created with new and never attached, because there is no
                // session to query.
                throw new DaoException("Entity is detached from DAO context");
            }
            EHHuntingReportDao targetDao = daoSession.getEHHuntingReportDao();
            List<EHHuntingReport> huntListNew = targetDao._queryEHHuntingYear_HuntList(id);
            // The query runs outside the lock; if two threads race, the first to assign wins and
            // the other list is dropped, so every caller sees the same list.
            synchronized (this) {
                if (huntList == null) {
                    huntList = huntListNew;
                }
            }
        }
        return huntList;
    }

    public List<EHHuntingReport> getRawReports() {
        return huntList;
    }

}
