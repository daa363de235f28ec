/*
 * Holds one stored message of a conversation together with display helpers for the profile image,
 * whether the current user sent it, its attachment names and its readers. The readers list is
 * loaded lazily through the DaoSession that greenDAO sets with __setDaoSession and is cached after
 * the first load. Attachments are kept as one comma-separated string, which getAttachmentsArray
 * splits and removeAttachment rebuilds.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import app.core.AppPreferences;
import app.image.util.ShareUtils;
import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EHSyledorConversationItem {

    public Long id;
    public Long conversationId;
    public Long senderId;
    public String senderName;
    public String imageFilename;
    public String subject;
    public String text;
    public String attachments;
    public Long updated;
    /**
     * Boxed, so it can be null, which isMessageEdited treats as not edited.
     */
    public Boolean edited;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHSyledorConversationItemDao myDao;

    /**
     * Null means not yet loaded; getReaders fills it on first call.
     */
    public List<EHSyledorConversationItemReader> readers;

    public EHSyledorConversationItem() {
    }

    public EHSyledorConversationItem(Long id, Long conversationId, Long senderId, String senderName, String imageFilename, String subject, String text, String attachments, Long updated, Boolean edited) {
        this.id = id;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.imageFilename = imageFilename;
        this.subject = subject;
        this.text = text;
        this.attachments = attachments;
        this.updated = updated;
        this.edited = edited;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEHSyledorConversationItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Boolean getEdited() {
        return edited;
    }

    public void setEdited(Boolean edited) {
        this.edited = edited;
    }

    /** To-many relationship, resolved on first access. */
    public List<EHSyledorConversationItemReader> getReaders() {
        if (readers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHSyledorConversationItemReaderDao targetDao = daoSession.getEHSyledorConversationItemReaderDao();
            // Reached only with a session, since a detached entity with no cached readers throws
            // above; the query runs outside the lock, and if two threads race the first stored
            // list wins and both callers return it.
            List<EHSyledorConversationItemReader> readersNew = targetDao._queryEHSyledorConversationItem_Readers(id);
            synchronized (this) {
                if (readers == null) {
                    readers = readersNew;
                }
            }
        }
        return readers;
    }

    public List<EHSyledorConversationItemReader> getRawReaders() {
        // Returns the cache only, possibly null, without querying or throwing.
        return readers;
    }

    public boolean hasProfileImage() {
        return !TextUtils.isEmpty(imageFilename);
    }

    public String getProfileImageUrl() {
        return ShareUtils.buildUserImageUrl(senderId, imageFilename);
    }

    /** 1 for the current user's own messages, 2 for everybody else's. */
    public int getMessageType() {
        // A null senderId always yields 2.
        return senderId != null && senderId == AppPreferences.getFeedProfileId() ? 1 : 2;
    }

    public boolean isMessageEdited() {
        // Null counts as false, so only an explicit true returns true.
        return edited != null && edited;
    }

    /** The attachment file names, kept comma separated in attachments. */
    public List<String> getAttachmentsArray() {
        if (TextUtils.isEmpty(attachments)) {
            // A null or empty string yields a new empty list rather than one blank entry.
            return new ArrayList<>();
        }
        // Copied into an ArrayList because Arrays.asList is fixed size and removeAttachment
        // removes from the result; e.g. "a.jpg,b.png" gives [a.jpg, b.png], and split drops
        // trailing empty entries.
        return new ArrayList<>(Arrays.asList(attachments.split(",")));
    }

    public void removeAttachment(String name) {
        List<String> list = getAttachmentsArray();
        // Removes only the first entry equal to name; an absent name leaves the list as it was.
        list.remove(name);
        // Rejoins without spaces; removing the last entry leaves an empty string, not null.
        attachments = TextUtils.join(",", list);
    }

    /** The readers' names, comma separated. */
    public String getReadersString() {
        List<String> names = new ArrayList<>();
        // Goes through getReaders, so this throws DaoException on a detached entity with no cached
        // readers.
        List<EHSyledorConversationItemReader> list = getReaders();
        if (list != null) {
            for (EHSyledorConversationItemReader reader : list) {
                names.add(reader.getFullName());
            }
        }
        return TextUtils.join(", ", names);
    }

    /** Body of the reply request. */
    public static class PostRequest {
        public Long conversationId;
        public String subject;
        public String text;
    }

    /** Body of the edit message request. */
    public static class UpdateRequest {
        public Long id;
        public Long conversationId;
        public Long senderId;
        public String subject;
        public String text;
    }

}
