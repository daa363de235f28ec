/*
 * Holds one hunting report as a greenDAO entity: its scalar columns, a link to a hunting year, and
 * three child lists of members, dogs and report items. The child lists and the year are loaded
 * lazily through the DaoSession handed in by __setDaoSession, so a detached report throws
 * DaoException the first time an unloaded relation is read. A caller building a new report can
 * call initializeSublists first, so the helpers work on in-memory lists without any database
 * query. The helpers search, remove and count entries in those lists, and dateToString renders the
 * start and end timestamps for display.
 */
package com.application.hunting.dao;

import com.application.hunting.utils.EHDateUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Hunting report entity.
 */
public class EHHuntingReport {

    public Long id;
    public Long airPressure;
    public Long authorId;
    public Long created;
    public Long endDate;
    public String huntType;
    public String lastAuthor;
    /**
     * Read by getDatesRangeString as seconds since the epoch, as is endDate; null means the report
     * has no date range.
     */
    public Long startDate;
    public Long temperature;
    public String text;
    public String title;
    public Long updated;
    public String weather;
    public String windDirection;
    public Long windSpeed;
    /**
     * Foreign key used by getHuntingYear; setHuntingYear fills it from the year's getYear() value,
     * not from a row id.
     */
    public Long yearId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHHuntingReportDao myDao;

    public EHHuntingYear huntingYear;
    /**
     * Key that huntingYear was last loaded or set for; getHuntingYear reloads whenever it differs
     * from yearId.
     */
    public Long huntingYear__resolvedKey;

    /**
     * Null means not yet loaded: the getters query the child DAO on first access, and the reset
     * methods set these back to null to force a fresh query.
     */
    public List<EHHuntingReportMember> hunters;
    public List<EHHuntingReportDog> dogs;
    public List<EHHuntingReportItem> shootingObservations;

    public EHHuntingReport() {
    }

    public EHHuntingReport(Long id) {
        this.id = id;
    }

    public EHHuntingReport(Long id, Long airPressure, Long authorId, Long created, Long endDate, String huntType, String lastAuthor, Long startDate, Long temperature, String text, String title, Long updated, String weather, String windDirection, Long windSpeed, Long yearId) {
        this.id = id;
        this.airPressure = airPressure;
        this.authorId = authorId;
        this.created = created;
        this.endDate = endDate;
        this.huntType = huntType;
        this.lastAuthor = lastAuthor;
        this.startDate = startDate;
        this.temperature = temperature;
        this.text = text;
        this.title = title;
        this.updated = updated;
        this.weather = weather;
        this.windDirection = windDirection;
        this.windSpeed = windSpeed;
        this.yearId = yearId;
    }

    // KEEP METHODS - put your custom methods here

    public void initializeSublists() {
        hunters = new ArrayList<>();
        dogs    = new ArrayList<>();
        shootingObservations = new ArrayList<>();
    }

    /**
     * Scans the members linearly for an exact, case-sensitive full-name match; a null name or a
     * null list yields false, and members with a null name are skipped. May throw DaoException if
     * the list is unloaded and the report is detached.
     */
    public Boolean isContainMember(String fullName) {

        List<EHHuntingReportMember> members = getHunters();

        if (members!=null && fullName!=null) {

            for (EHHuntingReportMember member : members) {

                if(member.getFullName()!=null && member.getFullName().equals(fullName)) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Same search as the name-based member check, applied to dog names.
     */
    public Boolean isContainDog(String dogName) {

        List<EHHuntingReportDog> dogs = getDogs();

        if (dogs!=null && dogName!=null) {

            for (EHHuntingReportDog dog : dogs) {

                if(dog.getName()!=null && dog.getName().equals(dogName)) {

                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Matches by member id using equals on Long, so a null id never matches.
     */
    public Boolean isContainMember(Long memberId) {

        List<EHHuntingReportMember> hunters = getHunters();

        if (hunters!=null && memberId!=null) {

            for (EHHuntingReportMember hunter : hunters) {

                if(hunter.getId()!=null && hunter.getId().equals(memberId)) {
                    return true;
                }
            }

        }

        return false;
    }

    public Boolean isContainDog(Long dogId) {

        List<EHHuntingReportDog> dogs = getDogs();

        if (dogs!=null && dogId!=null) {

            for (EHHuntingReportDog dog : dogs) {

                if (dog.getId() != null && dog.getId().equals(dogId)) {

                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Removes only the first member whose id matches. It returns immediately after remove, so the
     * for-each loop never advances over the modified list, which would otherwise risk a
     * ConcurrentModificationException. Only the in-memory list changes; the member row stays in
     * the database.
     */
    public Boolean removeMemberById(Long memberId) {

        List<EHHuntingReportMember> hunters = getHunters();

        if (hunters!=null && memberId!=null) {

            for (EHHuntingReportMember hunter : hunters) {

                if(hunter.getId()!=null && hunter.getId().equals(memberId)) {
                    getHunters().remove(hunter);

                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Removes only the first member with an exactly equal full name, returning right after the
     * removal for the same reason as removeMemberById.
     */
    public Boolean removeMemberByName(String fullName) {

        List<EHHuntingReportMember> hunters = getHunters();

        if (hunters!=null && fullName!=null) {

            for (EHHuntingReportMember hunter : hunters) {

                if(hunter.getFullName()!=null && hunter.getFullName().equals(fullName)) {
                    getHunters().remove(hunter);

                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Removes the first dog with a matching id from the in-memory list only.
     */
    public Boolean removeDogById(Long dogId) {

        List<EHHuntingReportDog> dogs = getDogs();

        if (dogs!=null && dogId!=null) {

            for (EHHuntingReportDog dog : dogs) {

                if(dog.getId()!=null && dog.getId().equals(dogId)) {
                    getDogs().remove(dog);

                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Removes the first dog whose name equals dogName exactly, stopping at the first hit.
     */
    public Boolean removeDogByName(String dogName) {

        List<EHHuntingReportDog> dogs = getDogs();

        if (dogs!=null && dogName!=null) {

            for (EHHuntingReportDog dog : dogs) {

                if(dog.getName()!=null && dog.getName().equals(dogName)) {
                    getDogs().remove(dog);

                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Sums quantities of items typed "OBSERVATION". For example, items (OBSERVATION, 3),
     * (OBSERVATION, 0) and (other, 2) give 3 + 1 = 4 here, and 2 from getShootedItemsCount.
     */
    public int getObservedItemsCount() {

        int count = 0;

        List<EHHuntingReportItem> items = getShootingObservations();

        if(items!=null) {
            for (EHHuntingReportItem item : items) {

                if (item.getType().equals("OBSERVATION")) {

                    // an item without a number counts as one
                    count += (item.getNum() != 0 ? item.getNum() : 1);
                }
            }
        }

        return count;
    }

    /**
     * Counts every item whose type is not "OBSERVATION", so between them the two counters cover
     * each item exactly once.
     */
    public int getShootedItemsCount() {

        int count = 0;

        List<EHHuntingReportItem> items = getShootingObservations();

        if(items!=null) {
            // Iterates the field directly; the getter call just above has already loaded it, so it
            // is the same list as items.
            for (EHHuntingReportItem item : shootingObservations) {

                if (!item.getType().equals("OBSERVATION")) {

                    // A zero quantity counts as one item, as in getObservedItemsCount.
                    count += (item.getNum() != 0 ? item.getNum() : 1);
                }
            }
        }

        return count;
    }

    /**
     * Builds "start - end" from the second-based timestamps. With no start date it returns an
     * empty string, whatever endDate holds. With a start but no end, the start date appears on
     * both sides, giving a single-day range.
     */
    public String getDatesRangeString() {

        if(startDate==null) {
            return "";
        } else if(endDate!=null){

            return dateToString(startDate) + " - " + dateToString(endDate);
        } else {

            return dateToString(startDate) + " - " + dateToString(startDate);
        }
    }

    /**
     * Collects members whose id is null or whose int value is zero, i.e. members not yet given an
     * id. The result is a new list, so removing from it leaves the report's list untouched.
     */
    public List<EHHuntingReportMember> getMembersWithoutId() {

        List<EHHuntingReportMember> members = getHunters();
        List<EHHuntingReportMember> local   = new ArrayList<>();

        if(members!=null) {
            for(EHHuntingReportMember member : members) {

                // intValue is taken before comparing, so only the low 32 bits of the id are tested
                // against zero.
                if(member.getId()==null || member.getId().intValue()==0) {
                    local.add(member);
                }
            }
        }

        return local;
    }

    /**
     * Unlike getMembersWithoutId, this returns an empty list when the report's own id is null,
     * even if dogs without ids exist.
     */
    public List<EHHuntingReportDog> getDogsWithoutId() {

        List<EHHuntingReportDog> dogs = getDogs();
        List<EHHuntingReportDog> local   = new ArrayList<>();

        if(dogs!=null && getId()!=null) {
            for(EHHuntingReportDog dog : dogs) {

                if(dog.getId()==null || dog.getId().intValue()==0) {
                    local.add(dog);
                }
            }
        }

        return local;
    }

    /**
     * Finds an item by its creation id rather than its database id, and removes the first match
     * from the in-memory list only.
     */
    public Boolean removeReportItemByCreationId(Long creatingId) {

        List<EHHuntingReportItem> items = getShootingObservations();

        if(items!=null && creatingId!=null) {
            for(EHHuntingReportItem item : items) {

                if(item.getCreatingId()!=null && item.getCreatingId().equals(creatingId)) {
                    getShootingObservations().remove(item);

                    return true;
                }
            }
        }

        return false;
    }

    // KEEP METHODS END

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh then
        // throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHHuntingReportDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAirPressure() {
        return airPressure;
    }

    public void setAirPressure(Long airPressure) {
        this.airPressure = airPressure;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getHuntType() {
        return huntType;
    }

    public void setHuntType(String huntType) {
        this.huntType = huntType;
    }

    public String getLastAuthor() {
        return lastAuthor;
    }

    public void setLastAuthor(String lastAuthor) {
        this.lastAuthor = lastAuthor;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getTemperature() {
        return temperature;
    }

    public void setTemperature(Long temperature) {
        this.temperature = temperature;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public Long getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(Long windSpeed) {
        this.windSpeed = windSpeed;
    }

    public Long getYearId() {
        return yearId;
    }

    public void setYearId(Long yearId) {
        this.yearId = yearId;
    }

    /** To-one relationship, resolved on first access. */
    public EHHuntingYear getHuntingYear() {
        Long __key = this.yearId;
        // Loads again when nothing has been resolved yet or yearId has changed since the last
        // load. When both are null the condition is true, so a load is attempted on every call.
        if (huntingYear__resolvedKey == null || !huntingYear__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHHuntingYearDao targetDao = daoSession.getEHHuntingYearDao();
            EHHuntingYear huntingYearNew = targetDao.load(__key);
            // The key and the loaded year are assigned together under the lock, so other
            // synchronized code sees them as a consistent pair.
            synchronized (this) {
                huntingYear = huntingYearNew;
            	huntingYear__resolvedKey = __key;
            }
        }
        return huntingYear;
    }

    public void setHuntingYear(EHHuntingYear huntingYear) {
        synchronized (this) {
            this.huntingYear = huntingYear;
            // A null year clears yearId too; otherwise the key is the year value, which also
            // becomes the resolved key, so the next getHuntingYear returns this object without a
            // database load.
            yearId = huntingYear == null ? null : huntingYear.getYear();
            huntingYear__resolvedKey = yearId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EHHuntingReportMember> getHunters() {
        // Checks for null before taking the lock, so the query runs outside it. The second null
        // check inside keeps a list that another thread set meanwhile, and the fresh query result
        // is dropped.
        if (hunters == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHHuntingReportMemberDao targetDao = daoSession.getEHHuntingReportMemberDao();
            // Queries members by this report's id; for an unsaved report the id is null.
            List<EHHuntingReportMember> huntersNew = targetDao._queryEHHuntingReport_Hunters(id);
            synchronized (this) {
                if(hunters == null) {
                    hunters = huntersNew;
                }
            }
        }
        return hunters;
    }

    /**
     * Returns the field as is, without loading and without needing a session; it is null before
     * the first load or after resetHunters.
     */
    public List<EHHuntingReportMember> getRawHunters() {
        return hunters;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetHunters() {
        hunters = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EHHuntingReportDog> getDogs() {
        // Same lazy, double-checked loading as getHunters, here for the dogs queried by report id.
        if (dogs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHHuntingReportDogDao targetDao = daoSession.getEHHuntingReportDogDao();
            List<EHHuntingReportDog> dogsNew = targetDao._queryEHHuntingReport_Dogs(id);
            synchronized (this) {
                if(dogs == null) {
                    dogs = dogsNew;
                }
            }
        }
        return dogs;
    }

    /**
     * Returns the dog list without triggering a load; it may be null.
     */
    public List<EHHuntingReportDog> getRawDogs() {
        return dogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDogs() {
        dogs = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EHHuntingReportItem> getShootingObservations() {
        // Same lazy loading pattern for the report items, queried by report id.
        if (shootingObservations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHHuntingReportItemDao targetDao = daoSession.getEHHuntingReportItemDao();
            List<EHHuntingReportItem> shootingObservationsNew = targetDao._queryEHHuntingReport_ShootingObservations(id);
            synchronized (this) {
                if(shootingObservations == null) {
                    shootingObservations = shootingObservationsNew;
                }
            }
        }
        return shootingObservations;
    }

    /**
     * Returns the item list as held, null if it has not been loaded or was reset.
     */
    public List<EHHuntingReportItem> getRawItems() {
        return shootingObservations;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetShootingObservations() {
        shootingObservations = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Formats a timestamp given in seconds. */
    private String dateToString(Long datetime) {
        DateTimeFormatter format;
        format = EHDateUtils.format.withLocale(EHDateUtils.locale());

        // The unboxing cast throws NullPointerException on null; getDatesRangeString checks each
        // date for null before calling this.
        DateTime dateTime = new DateTime((long)datetime*1000);

        return EHDateUtils.formatDate(dateTime, format);
    }

}
