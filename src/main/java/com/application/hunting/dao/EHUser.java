/*
 * Holds one user's profile and contact fields. When attached to a DaoSession, it loads its
 * address, roles and positions lazily through the session's DAOs. __setDaoSession must run first;
 * otherwise delete, refresh, update, and any relation getter that needs the database throw
 * DaoException. All three relations are looked up by username, and setAddress rewrites username
 * from the address it is given. Loaded role and position lists stay cached until resetRoles or
 * resetPositions. The address is reloaded when username no longer matches the key it was loaded
 * for. Helper methods derive initials, a number to dial, image URLs and a guest-role check from
 * these fields.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import app.image.util.ShareUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import java.util.List;

public class EHUser {

    /**
     * Numeric id, used together with imageFilename by the URL builders; the relation lookups use
     * username instead.
     */
    public Long id;
    public String username;
    public String firstName;
    public String lastName;
    public String fullName;
    public String email;
    public String secondaryEmail;
    public String imageFilename;
    public String mobile;
    public String secondaryMobile;
    public String phoneNumber;
    public String workPhoneNumber;
    public String hunterDescription;
    public String info;
    public Long expiredDate;
    /**
     * Records which username the cached address was loaded for; null means nothing is loaded yet.
     * getAddress compares it with the current username to decide whether to query again.
     */
    public String address__resolvedKey;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHUserDao myDao;

    /**
     * Cached to-one address; getRawAddress returns it without loading, and getAddress fills it.
     */
    public EHUserAddress address;
    /**
     * A null value means not yet loaded: getRoles queries when it finds null, and resetRoles sets
     * it back to null.
     */
    public List<EHUserRole> roles;
    public List<EHUserPosition> positions;

    public EHUser() {
    }

    /**
     * Only username is set; every other field stays null and no session is attached.
     */
    public EHUser(String username) {
        this.username = username;
    }

    /**
     * Fills the scalar fields only. The session, the DAO and all three relations stay unset until
     * __setDaoSession and the relation getters run.
     */
    public EHUser(Long id, String username, String firstName, String lastName, String fullName, String email, String secondaryEmail, String imageFilename, String mobile,
                  String secondaryMobile, String phoneNumber, String workPhoneNumber, String hunterDescription, String info, Long expiredDate) {
        this.id = id;
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        this.email = email;
        this.secondaryEmail = secondaryEmail;
        this.imageFilename = imageFilename;
        this.mobile = mobile;
        this.secondaryMobile = secondaryMobile;
        this.phoneNumber = phoneNumber;
        this.workPhoneNumber = workPhoneNumber;
        this.hunterDescription = hunterDescription;
        this.info = info;
        this.expiredDate = expiredDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived from the session, so passing null detaches the entity and makes delete,
        // refresh and update throw.
        myDao = daoSession != null ? daoSession.getEHUserDao() : null;
    }

    /**
     * Requires an attached entity, as do refresh and update further down.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public EHUserAddress getAddress() {
        // Username is the key into the address table, so the address always follows the current
        // username.
        String __key = this.username;
        if (address__resolvedKey == null || address__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHUserAddressDao targetDao = daoSession.getEHUserAddressDao();
            // The result may be null when no address row exists. It is still cached with its key,
            // so it is not queried again until username changes.
            EHUserAddress addressNew = targetDao.load(__key);
            // Sets the address and its resolved key together under the object's lock, which
            // setAddress also takes.
            synchronized (this) {
                address = addressNew;
                address__resolvedKey = __key;
            }
        }
        return address;
    }

    public String getEmail() {
        return email;
    }

    public Long getExpiredDate() {
        return expiredDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHunterDescription() {
        return hunterDescription;
    }

    public Long getId() {
        return id;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public String getImageUrl() {
        // Built from both id and imageFilename; getThumbnailUrl below passes the same two values
        // to a thumbnail builder.
        return ShareUtils.buildUserImageUrl(id, imageFilename);
    }

    public String getInfo() {
        return info;
    }

    /**
     * Takes the first letter of firstName and of lastName and uppercases the result. For example,
     * firstName "anna" and lastName "berg" give "AB". With only fullName "john smith" set, the
     * result is "J"; with no names set, it is an empty string.
     */
    public String getInitials() {
        String initial = "";
        if (firstName != null && !firstName.equals("")) {
            initial += firstName.substring(0, 1);
        }
        if (lastName != null && !lastName.equals("")) {
            initial += lastName.substring(0, 1);
        }
        // fullName is used only when neither firstName nor lastName contributed a letter.
        if (initial.equals("") && fullName != null && !fullName.equals("")) {
            initial += fullName.substring(0, 1);
        }
        return initial.toUpperCase();
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneToCall() {
        // Returns the first non-empty number in the order mobile, secondaryMobile, phoneNumber,
        // workPhoneNumber. TextUtils.isEmpty treats null and "" alike, and the method gives null
        // when all four are empty.
        return !TextUtils.isEmpty(mobile) ? mobile :
                !TextUtils.isEmpty(secondaryMobile) ? secondaryMobile :
                !TextUtils.isEmpty(phoneNumber) ? phoneNumber :
                !TextUtils.isEmpty(workPhoneNumber) ? workPhoneNumber : null;
    }

    /** Resolve relations to many (to-many). */
    public List<EHUserPosition> getPositions() {
        // Queries only while the list is null, so repeated calls return the same cached list until
        // resetPositions runs.
        if (positions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHUserPositionDao targetDao = daoSession.getEHUserPositionDao();
            List<EHUserPosition> positionsNew = targetDao._queryEHUser_Positions(username);
            synchronized (this) {
                // Rechecked under the lock: if another thread stored a list in the meantime, that
                // list is kept and this query's result is discarded.
                if (positions == null) {
                    positions = positionsNew;
                }
            }
        }
        return positions;
    }

    /**
     * To-one relationship, returned entity is not refreshed and may carry only the PK property. Make this call only if you are sure the entity is up-to-date or you don't care
     * about freshness for other reasons.
     */
    public EHUserAddress getRawAddress() {
        return address;
    }

    /**
     * To-many relationship, returned entities carry only the PK. Make this call only if you are sure the entities are up-to-date or you don't care about freshness for other
     * reasons.
     */
    public List<EHUserRole> getRawRoles() {
        return roles;
    }

    /** Resolve relations to many (to-many). */
    public List<EHUserRole> getRoles() {
        // Same lazy pattern as getPositions: a detached entity throws only when the roles are not
        // already loaded.
        if (roles == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHUserRoleDao targetDao = daoSession.getEHUserRoleDao();
            List<EHUserRole> rolesNew = targetDao._queryEHUser_Roles(username);
            synchronized (this) {
                if (roles == null) {
                    roles = rolesNew;
                }
            }
        }
        return roles;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public String getSecondaryMobile() {
        return secondaryMobile;
    }

    public String getThumbnailUrl() {
        return ShareUtils.buildUserThumbUrl(id, imageFilename);
    }

    public String getUsername() {
        return username;
    }

    public String getWorkPhoneNumber() {
        return workPhoneNumber;
    }

    public boolean hasGuestRole() {
        // Goes through getRoles, so it may run a query, and it throws when the entity is detached
        // and roles are not loaded. The name match against ROLE_GUEST is exact and case-sensitive.
        List<EHUserRole> userRoleList = getRoles();
        if (userRoleList != null) {
            for (EHUserRole role : userRoleList) {
                if ("ROLE_GUEST".equals(role.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPositions() {
        // Synchronized on the same lock that getPositions uses for its store, so a reset does not
        // interleave with that store.
        positions = null;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRoles() {
        roles = null;
    }

    /** To-one relationship, set a fresh PK for the query to ensure the entity is up-to-date. */
    public void setAddress(EHUserAddress address) {
        // Besides the address, this replaces username with the address's username, or with null
        // when address is null. Setting the resolved key to match means getAddress returns this
        // object without querying.
        synchronized (this) {
            this.address = address;
            username = address == null ? null : address.getUsername();
            address__resolvedKey = username;
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiredDate(Long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHunterDescription(String hunterDescription) {
        this.hunterDescription = hunterDescription;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public void setSecondaryMobile(String secondaryMobile) {
        this.secondaryMobile = secondaryMobile;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWorkPhoneNumber(String workPhoneNumber) {
        this.workPhoneNumber = workPhoneNumber;
    }

    @Override
    public String toString() {
        // Covers only the scalar fields, so it never touches the database; null fields are printed
        // as null.
        return String.format("id: %s | username: %s | firstName: %s | lastName: %s | fullName: %s | email: %s | secondaryEmail: %s | imageFilename: %s | mobile: %s | secondaryMobile: %s | phoneNumber: %s | workPhoneNumber: %s | hunterDescription: %s | info: %s | expiredDate: %s",
                id, username, firstName, lastName, fullName, email, secondaryEmail, imageFilename, mobile, secondaryMobile,
                phoneNumber, workPhoneNumber, hunterDescription, info, expiredDate);
    }

    public String toStringWithAddressAndRoles() {
        // Goes through getAddress and getRoles, so it may run queries, and it throws when the
        // entity is detached and a relation needs loading.
        EHUserAddress userAddress = getAddress();
        return String.format("%s | address: {%s} | roles: %s", this.toString(), userAddress == null ? null : userAddress.toStringWithCountry(), getRoles());
    }

    public String toStringWithRawAddressAndRoles() {
        // Reads the cached fields directly rather than through the getters; roles prints as null
        // when not loaded.
        EHUserAddress rawAddress = address;
        return String.format("%s | address: {%s} | roles: %s", this.toString(), rawAddress == null ? null : rawAddress.toStringWithRawCountry(), roles);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes the current field values back through the attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
