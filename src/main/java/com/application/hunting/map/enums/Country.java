/*
 * Links four countries to their two-letter ISO codes. fromIsoCode matches a code
 * case-insensitively, so "se" gives SWEDEN, while null or an unlisted code such as "GB" gives
 * null.
 */
package com.application.hunting.map.enums;

public enum Country {
    SWEDEN("SE"),
    NORWAY("NO"),
    FINLAND("FI"),
    DENMARK("DK");


    public String isoCode;

    private Country(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public static Country fromIsoCode(String isoCode) {
        if (isoCode != null) {
            for (Country country : values()) {
                if (country.getIsoCode().equalsIgnoreCase(isoCode)) {
                    return country;
                }
            }
        }
        return null;
    }
}
