/*
 * Plain data holder for one conversation participant: the user's id and full name, an optional
 * profile image file name, and syledorConversationId linking the row to its conversation. The two
 * helper methods report whether an image file name is set and build the image URL from userId and
 * imageFilename.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import app.image.util.ShareUtils;

public class EHSyledorConversationParticipant {

    public Long id;
    public Long userId;
    public String fullName;
    public String imageFilename;
    public Long syledorConversationId;

    public EHSyledorConversationParticipant() {
    }

    public EHSyledorConversationParticipant(Long id, Long userId, String fullName, String imageFilename, Long syledorConversationId) {
        this.id = id;
        this.userId = userId;
        this.fullName = fullName;
        this.imageFilename = imageFilename;
        this.syledorConversationId = syledorConversationId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public Long getSyledorConversationId() {
        return syledorConversationId;
    }

    public void setSyledorConversationId(Long syledorConversationId) {
        this.syledorConversationId = syledorConversationId;
    }

    public boolean hasProfileImage() {
        // Both null and an empty string count as no profile image.
        return !TextUtils.isEmpty(imageFilename);
    }

    public String getProfileImageUrl() {
        // Does not check hasProfileImage, so a null or empty file name is passed to ShareUtils
        // unchanged.
        return ShareUtils.buildUserImageUrl(userId, imageFilename);
    }

}
