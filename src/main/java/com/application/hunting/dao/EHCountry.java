/*
 * Plain holder for a country row with id, name and isoCode, filled by EHCountryDao and printable
 * for debugging through toString.
 */
package com.application.hunting.dao;

public class EHCountry {

    public Long id;
    public String name;
    public String isoCode;

    public EHCountry() {
    }

    public EHCountry(Long id, String name, String isoCode) {
        this.id = id;
        this.name = name;
        this.isoCode = isoCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, since %s formats null that way.
        return String.format("id: %s | name: %s | isoCode: %s", id, name, isoCode);
    }

}
