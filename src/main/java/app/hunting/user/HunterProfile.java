/*
 * Plain data for a hunter's editable profile: names, description, mobile, and an address whose
 * country holds an ISO code. HunterEmail wraps an email on its own.
 */
package app.hunting.user;

public class HunterProfile {

    public String firstName, lastName;
    public String hunterDescription;
    public HunterAddress address;
    public String mobile;

    /**
     * The address and its country are created up front, so address.country.isoCode can be set
     * directly. The other fields start null.
     */
    public HunterProfile() {
        HunterCountry country = new HunterCountry();
        this.address = new HunterAddress();
        this.address.country =country;
    }

    public static class HunterAddress {
        public String address;
        public String zip;
        public String city;
        public HunterCountry country;
    }

    public static class HunterCountry {
        public String isoCode;
    }

    public static class HunterEmail {
        public String email;
        public HunterEmail(String emailParam) {
            this.email = emailParam;
        }
    }
}
