/*
 * Plain holder for one EHGuestCodeJoined row: an id, a full name and the guestCodeId linking it to
 * an EHGuestCode.
 */
package com.application.hunting.dao;

public class EHGuestCodeJoined {

    public Long id;
    public String fullName;
    /**
     * This value is what EHGuestCodeJoinedDao filters on when an EHGuestCode loads its joined
     * list.
     */
    public Long guestCodeId;

    public EHGuestCodeJoined() {
    }

    public EHGuestCodeJoined(Long id, String fullName, Long guestCodeId) {
        this.id = id;
        this.fullName = fullName;
        this.guestCodeId = guestCodeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Long getGuestCodeId() {
        return guestCodeId;
    }

    public void setGuestCodeId(Long guestCodeId) {
        this.guestCodeId = guestCodeId;
    }

}
