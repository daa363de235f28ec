/*
 * Serializable value object carrying a guest code with an email, first name and last name; the
 * constructor sets all four public fields, and the getters and toString read them back unchanged.
 */
package com.application.hunting.events.login;

import java.io.Serializable;

public class LoginWithGuestCodeEvent$LogIn implements Serializable {

        public String guestCode;

        public String email;

        public  String firstName;

        public String lastName;

        public LoginWithGuestCodeEvent$LogIn(String guestCode, String email, String firstName, String lastName) {
            this.guestCode = guestCode;

            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }


    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGuestCode() {
        return guestCode;
    }

    public String getLastName() {
        return lastName;
    }



    /**
     * Fields are joined by " | " in declaration order; a null field prints as the text null.
     */
    @Override
        public String toString() {
            return String.format("guestCode: %s | email: %s | firstName: %s | lastName: %s", guestCode, email, firstName, lastName);
        }
    }
