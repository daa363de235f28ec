/*
 * Holds one user's postal address (username, street, zip, city and countryId) and resolves
 * countryId to an EHCountry through the DaoSession it is attached to. __setDaoSession must run
 * before getCountry or toStringWithCountry, or those throw DaoException; setCountry and
 * getRawCountry work without a session. The loaded country is cached together with the key it was
 * loaded for, so a changed countryId forces a reload on the next getCountry.
 */
package com.application.hunting.dao;

import de.greenrobot.dao.DaoException;

public class EHUserAddress {

    public String username;
    public String street;
    public String zip;
    public String city;
    public Long countryId;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient EHUserAddressDao myDao;

    public EHCountry country;
    /**
     * Key that the cached country was loaded for; getCountry compares it with countryId to decide
     * whether the cache still holds.
     */
    public transient Long country__resolvedKey;

    public EHUserAddress() {
    }

    public EHUserAddress(String username, String street, String zip, String city, Long countryId) {
        this.username = username;
        this.street = street;
        this.zip = zip;
        this.city = city;
        this.countryId = countryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao too, so the two fields stay in step.
        myDao = daoSession != null ? daoSession.getEHUserAddressDao() : null;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    /** To-one relationship, resolved on first access. */
    public EHCountry getCountry() {
        Long __key = this.countryId;
        // A null countryId also leaves the resolved key null, so each call goes back to the DAO.
        if (country__resolvedKey == null || !country__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EHCountryDao targetDao = daoSession.getEHCountryDao();
            // The load runs outside the lock; only storing the result together with its key is
            // synchronized.
            EHCountry countryNew = targetDao.load(__key);
            synchronized (this) {
                country = countryNew;
                country__resolvedKey = __key;
            }
        }
        return country;
    }

    public void setCountry(EHCountry country) {
        synchronized (this) {
            this.country = country;
            // Setting the id and the resolved key together means the next getCountry returns this
            // object without a database load.
            countryId = country == null ? null : country.getId();
            country__resolvedKey = countryId;
        }
    }

    public EHCountry getRawCountry() {
        return country;
    }

    @Override
    public String toString() {
        return String.format("username: %s | street: %s | zip: %s | city: %s | countryId: %s", username, street, zip, city, countryId);
    }

    public String toStringWithCountry() {
        // Goes through getCountry, so it may query the database and throws when the entity has no
        // session; toStringWithRawCountry prints only the cached field.
        return String.format("%s | country: {%s}", toString(), getCountry());
    }

    public String toStringWithRawCountry() {
        return String.format("%s | country: {%s}", toString(), country);
    }

}
