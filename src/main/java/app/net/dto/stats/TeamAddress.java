/*
 * Holds a team's street address, city, zip and country ISO code, and toString prints all four
 * separated by " | ".
 */
package app.net.dto.stats;

public class TeamAddress {

    public String address;
    public String city;
    public String zip;
    public String countryIsoCode;

    @Override
    public String toString() {
        return String.format("address: %s | city: %s | zip: %s | countryIsoCode: %s", address, city, zip, countryIsoCode);
    }
}
