/*
 * Holds one calendar event as a greenDAO entity with server timestamps, reply counts and a lazily
 * loaded list of EHCalendarInvitation objects. Timestamps are kept as server seconds; the AsLocal
 * getters turn them into local-midnight milliseconds of the same calendar day, and the DateTime
 * setters convert back through EHDateUtils.toServerSeconds. __setDaoSession supplies the DAO
 * context, and until then getInvitations cannot load the list and delete, refresh and update throw
 * DaoException. Lookups by id or user id scan the invitation list and return the first match or
 * null.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import com.application.hunting.utils.EHDateUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EHCalendarEvent {

    public Long id;
    public String title;
    public String misc;
    /**
     * start, end, osaDate, rem2Date, created and updated hold seconds, not milliseconds:
     * dateToString and serverSecondsToLocalMilliseconds multiply them by 1000.
     */
    public Long start;
    public Long end;
    public Long osaDate;
    public Long rem2Date;
    public Long created;
    public Long updated;
    public Long creatorId;
    public String creatorUsername;

    /** Used to resolve relations. */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHCalendarEventDao myDao;

    /**
     * null means not loaded yet; getInvitations fills it on first access and resetInvitations
     * clears it again.
     */
    public List<EHCalendarInvitation> invitations;

    public String smsMessage;
    public Integer countYes;
    public Integer countNo;
    public Integer countMayBe;
    public Integer countNoAnswer;
    /**
     * No constructor takes this value, so it stays null until setModified is called.
     */
    public Boolean modified = null;
    public Boolean canAnswer;

    public EHCalendarEvent() {
    }

    public EHCalendarEvent(Long id) {
        this.id = id;
    }

    /**
     * Sets every field except modified and invitations; the invitation list is loaded separately
     * through the session.
     */
    public EHCalendarEvent(Long id, String title, String misc, Long start, Long end, Long osaDate, Long rem2Date, Long created, Long updated, Long creatorId, String creatorUsername, String smsMessage, Integer countYes, Integer countNo, Integer countMayBe, Integer countNoAnswer, Boolean canAnswer) {
        this.id = id;
        this.title = title;
        this.misc = misc;
        this.start = start;
        this.end = end;
        this.osaDate = osaDate;
        this.rem2Date = rem2Date;
        this.created = created;
        this.updated = updated;
        this.creatorId = creatorId;
        this.creatorUsername = creatorUsername;
        this.smsMessage = smsMessage;
        this.countYes = countYes;
        this.countNo = countNo;
        this.countMayBe = countMayBe;
        this.countNoAnswer = countNoAnswer;
        this.canAnswer = canAnswer;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so delete, refresh and update then throw.
        myDao = daoSession != null ? daoSession.getEHCalendarEventDao() : null;
    }

    private String dateToString(Long datetime) {
        if (datetime != null) {
            // Seconds times 1000 gives the milliseconds DateTime expects; with no zone given,
            // Joda's default zone is used. A null timestamp gives empty text.
            DateTime dt = new DateTime(datetime * 1000);
            return EHDateUtils.formatDateTime(dt);
        }
        return "";
    }

    // Takes the calendar day of the server timestamp and returns local midnight of that day in milliseconds.
    private Long serverSecondsToLocalMilliseconds(Long serverSeconds) {
        if (serverSeconds != null) {
            // Reading year, month and day in the server zone fixes which calendar day is meant;
            // the time of day is dropped.
            DateTime dateTime = new DateTime(serverSeconds * 1000, EHDateUtils.serverTimeZone);
            int year = dateTime.getYear();
            int month = dateTime.getMonthOfYear();
            int day = dateTime.getDayOfMonth();

            DateTimeZone dtz = EHDateUtils.getLocalTimeZone();
            // Rebuilding that day at 00:00 in the local zone gives the result, so an event at
            // 23:30 server time still maps to that server day's local midnight, even where the
            // local clock has already passed midnight.
            DateTime dt = new DateTime(year, month, day, 0, 0, dtz);
            return dt.getMillis();
        }
        return null;
    }

    public EHCalendarInvitation.InvitationAnswer getAnswerByUserId(Long id) {
        EHCalendarInvitation.InvitationAnswer answer = null;
        for (EHCalendarInvitation invitation : getInvitations()) {
            // The first invitation with a matching user id wins, and null is returned when none
            // matches; each invitation needs a non-null user id, and getInvitations throws if the
            // entity is detached with nothing loaded.
            if (invitation.getUserId().equals(id)) {
                answer = EHCalendarInvitation.InvitationAnswer.fromString(invitation.getAnswer());
                break;
            }
        }
        return answer;
    }

    public Boolean getCanAnswer() {
        return canAnswer;
    }

    public Integer getCountMayBe() {
        return countMayBe;
    }

    public Integer getCountNo() {
        return countNo;
    }

    public Integer getCountNoAnswer() {
        return countNoAnswer;
    }

    public Integer getCountYes() {
        return countYes;
    }

    public String getCreatorUsername() {
        return creatorUsername;
    }

    public Long getEnd() {
        return end;
    }

    public Long getId() {
        return id;
    }

    public EHCalendarInvitation getInvitationById(Long id) {
        EHCalendarInvitation result = null;
        for (EHCalendarInvitation invitation : getInvitations()) {
            // equals compares the Long ids by value; null is returned when no invitation has that
            // id.
            if (invitation.getId().equals(id)) {
                result = invitation;
                break;
            }
        }
        return result;
    }

    public EHCalendarInvitation getInvitationByUserId(Long userId) {
        EHCalendarInvitation result = null;
        if (getInvitations() != null) {
            for (EHCalendarInvitation invitation : getInvitations()) {
                if (invitation.getUserId().equals(userId)) {
                    result = invitation;
                    break;
                }
            }
        }
        return result;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EHCalendarInvitation> getInvitations() {
        if (invitations == null) {
            // The session is needed only when the list is not loaded yet; a loaded list is
            // returned even after detaching.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHCalendarInvitationDao targetDao = daoSession.getEHCalendarInvitationDao();
            // The query runs outside the lock, so two threads may both query; the second check
            // inside the block keeps whichever list was assigned first.
            List<EHCalendarInvitation> invitationsNew = targetDao._queryEHCalendarEvent_Invitations(id);
            synchronized (this) {
                if(invitations == null) {
                    invitations = invitationsNew;
                }
            }
        }
        return invitations;
    }

    public String getMisc() {
        return misc;
    }

    public Boolean getModified() {
        return modified;
    }

    public Long getOsaDate() {
        return osaDate;
    }

    public Long getRem2Date() {
        return rem2Date;
    }

    public String getSmsMessage() {
        return smsMessage;
    }

    public Long getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void removeInvitationsWithoutTypeSending() {
        if (getInvitations() != null) {
            Iterator<EHCalendarInvitation> it = getInvitations().iterator();
            while (it.hasNext()) {
                // Removes entries from the cached list in place, so later getInvitations calls see
                // the shorter list until resetInvitations; TextUtils.isEmpty drops entries whose
                // type sending is null or empty.
                if (TextUtils.isEmpty(it.next().getTypeSending())) {
                    it.remove();
                }
            }
        }
    }

    /** Resets the to-many relationship, so the next call to getInvitations() queries it again. */
    public synchronized void resetInvitations() {
        invitations = null;
    }

    public void setCanAnswer(Boolean canAnswer) {
        this.canAnswer = canAnswer;
    }

    public void setCountMayBe(Integer countMayBe) {
        this.countMayBe = countMayBe;
    }

    public void setCountNo(Integer countNo) {
        this.countNo = countNo;
    }

    public void setCountNoAnswer(Integer countNoAnswer) {
        this.countNoAnswer = countNoAnswer;
    }

    public void setCountYes(Integer countYes) {
        this.countYes = countYes;
    }

    public void setCreatorUsername(String creatorUsername) {
        this.creatorUsername = creatorUsername;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Replaces the cached list, so getInvitations returns it without a query, even on a detached
     * entity.
     */
    public void setInvitations(List<EHCalendarInvitation> invitations) {
        this.invitations = invitations;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public void setModified(Boolean modified) {
        this.modified = modified;
    }

    public void setOsaDate(Long osaDate) {
        this.osaDate = osaDate;
    }

    public void setRem2Date(Long rem2Date) {
        this.rem2Date = rem2Date;
    }

    public void setSmsMessage(String smsMessage) {
        this.smsMessage = smsMessage;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getStartAsLocal() {
        // Returns null when start is null, as do the other AsLocal getters for their fields.
        return serverSecondsToLocalMilliseconds(getStart());
    }

    public Long getEndAsLocal() {
        return serverSecondsToLocalMilliseconds(getEnd());
    }

    public Long getOsaDateAsLocal() {
        return serverSecondsToLocalMilliseconds(getOsaDate());
    }

    public Long getRem2DateAsLocal() {
        return serverSecondsToLocalMilliseconds(getRem2Date());
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    public String toString() {
        // Timestamps appear as formatted dates, or empty text when null, while ids, counts and
        // flags print as stored; invitations are left out, so this never triggers a query.
        return String.format("id: %s | title: %s | misc: %s | start: %s | end: %s | osaDate: %s | rem2Date: %s | created: %s | updated: %s | creatorId: %s | creatorUsername: %s | smsMessage: %s | countYes: %s | countNo: %s | countMayBe: %s | countNoAnswer: %s | modified: %s",
                id,
                title,
                misc,
                dateToString(start),
                dateToString(end),
                dateToString(osaDate),
                dateToString(rem2Date),
                dateToString(created),
                dateToString(updated),
                creatorId,
                creatorUsername,
                smsMessage,
                countYes,
                countNo,
                countMayBe,
                countNoAnswer,
                modified);
    }

    public String toStringWithInvitations() {
        // Calls getInvitations, so it may run a database query, and it throws DaoException when
        // the entity is detached with invitations not loaded.
        return String.format("%s | invitations: %s", toString(), getInvitations());
    }

    public void setEnd(DateTime end) {
        // Converts through EHDateUtils.toServerSeconds and stores the seconds through the Long
        // overload.
        setEnd(EHDateUtils.toServerSeconds(end));
    }

    public void setOsaDate(DateTime osaDate) {
        setOsaDate(EHDateUtils.toServerSeconds(osaDate));
    }

    public void setRem2Date(DateTime rem2Date) {
        setRem2Date(EHDateUtils.toServerSeconds(rem2Date));
    }

    public void setStart(DateTime start) {
        setStart(EHDateUtils.toServerSeconds(start));
    }
}
