package app.hunting.payload.guest;

public class UserDetails {
    public String email;
    public String firstName;
    public String lastName;
    public String deviceId;
    public String lang;
    /**
     * Constructor for user details
     *
     * @param email     user email
     * @param firstName user first name
     * @param lastName  user last name
     * @param deviceId  device id
     * @param lang      user language
     */
    public UserDetails(String email, String firstName, String lastName, String deviceId, String lang) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.deviceId = deviceId;
        this.lang = lang;
    }

    /**
     * Every field is printed in plain text, email and device id included; a null field shows as
     * "null".
     */
    @Override
    public String toString() {
        return String.format("email: %s | firstName: %s | lastName: %s | deviceId: %s | lang: %s", email, firstName, lastName, deviceId, lang);
    }
}
