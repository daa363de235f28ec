/*
 * Holds one stored conversation and builds display text from its creator and participants. Once
 * greenDAO attaches the entity through __setDaoSession, getParticipants loads the participant rows
 * for this id on first call and caches them in participants, and the two participant-string
 * methods build on that list. The nested CreateRequest, UserRequest and UserResponse types are
 * plain data holders and do not touch the database.
 */
package com.application.hunting.dao;

import android.text.TextUtils;
import androidx.core.util.Pair;

import app.image.util.ShareUtils;
import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

public class EHSyledorConversation {

    public Long id;
    public String subject;
    public String createdByName;
    public Long updated;
    /**
     * Primitive, so it defaults to false and never holds null, which matches the NOT NULL IS_READ
     * column.
     */
    public boolean isRead;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHSyledorConversationDao myDao;

    /**
     * Stays null until getParticipants loads it or a caller assigns it; null means not yet loaded,
     * not empty.
     */
    public List<EHSyledorConversationParticipant> participants;

    public EHSyledorConversation() {
    }

    public EHSyledorConversation(Long id, String subject, String createdByName, Long updated, boolean isRead) {
        this.id = id;
        this.subject = subject;
        this.createdByName = createdByName;
        this.updated = updated;
        this.isRead = isRead;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves both fields null, after which getParticipants throws if the list
        // is not yet loaded.
        myDao = daoSession != null ? daoSession.getEHSyledorConversationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHSyledorConversationParticipant> getParticipants() {
        if (participants == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHSyledorConversationParticipantDao targetDao = daoSession.getEHSyledorConversationParticipantDao();
            // The query runs outside the lock; when two threads race, only the first result is
            // stored and both return that same list.
            List<EHSyledorConversationParticipant> participantsNew = targetDao._queryEHSyledorConversation_Participants(id);
            synchronized (this) {
                if (participants == null) {
                    participants = participantsNew;
                }
            }
        }
        return participants;
    }

    public List<EHSyledorConversationParticipant> getRawParticipants() {
        // Returns the cached list without loading, so it can be null and never throws on a
        // detached entity.
        return participants;
    }

    /** The creator's name followed by the participants' names, comma separated. */
    public String getParticipantsString() {
        return getParticipantsStringWithRanges().first;
    }

    /**
     * The participants text and the ranges of its names: the first range (start, end) is the
     * creator's name, each later one (start, length) is the participant of the same order.
     */
    public Pair<String, ArrayList<Pair<Integer, Integer>>> getParticipantsStringWithRanges() {
        StringBuilder sb = new StringBuilder();
        ArrayList<Pair<Integer, Integer>> ranges = new ArrayList<>();
        // A null creator name counts as empty text, so the first range is then (0, 0).
        String creator = createdByName != null ? createdByName : "";
        sb.append(creator);
        ranges.add(new Pair<>(0, creator.length()));
        // Loads through getParticipants only when nothing is cached, which throws DaoException if
        // the entity has no session.
        List<EHSyledorConversationParticipant> list = participants != null ? participants : getParticipants();
        for (EHSyledorConversationParticipant participant : list) {
            // A null participant name still adds its ", " separator and an empty range.
            String name = participant.getFullName() != null ? participant.getFullName() : "";
            sb.append(", ");
            // The range start is taken after the separator is appended; e.g. creator "Ann" with
            // participants "Bo" and "Cy" gives "Ann, Bo, Cy" with ranges (0, 3), (5, 2) and (9,
            // 2).
            ranges.add(new Pair<>(sb.length(), name.length()));
            sb.append(name);
        }
        return new Pair<>(sb.toString(), ranges);
    }

    /** Body of the create conversation request. */
    public static class CreateRequest {
        public List<Long> contacts;
        public String subject;
        public String text;
    }

    /** Body of the user search in the conversation editor. */
    public static class UserRequest {
        public String searchString;
        public List<Long> teams;
    }

    /** A user found by the user search. */
    public static class UserResponse {
        public Long id;
        public String fullName;
        public String address;
        public String imageFilename;

        public Long getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getAddress() {
            return address;
        }

        public boolean hasProfileImage() {
            // True only when imageFilename is neither null nor empty.
            return !TextUtils.isEmpty(imageFilename);
        }

        public String getProfileImageUrl() {
            return ShareUtils.buildUserImageUrl(id, imageFilename);
        }
    }

}
