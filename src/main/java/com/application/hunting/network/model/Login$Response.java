/*
 * Models the login reply: the user's identity, contact details, roles, current team and list of
 * teams, with Team describing one team's status, subscription, roles and calendar setting. Team's
 * helper methods turn raw strings into decisions: case-insensitive checks on member status and
 * subscription classify a team as basic or premium, hasRole matches an enum name against the role
 * strings, and the calendar setting goes through WhoCanAnswer.fromString.
 */
package com.application.hunting.network.model;

import com.application.hunting.enums.calendar.WhoCanAnswer;
import com.application.hunting.network.model.feed.NewMember$UserRole;

import app.net.dto.stats.TeamAddress;
import app.net.dto.stats.ModuleAccess;

import java.io.Serializable;
import java.util.ArrayList;

public class Login$Response {
    public Long id;
    public String username;
    public String email;
    public TeamAddress address;

    public ModuleAccess msgcounters;
    public String imageFilename;
    public int teamId;
    public String teamName;
    public ArrayList<String> roles;
    public String language;
    public String fileServerUrl;
    public ArrayList<Team> teams;
    public String countryIsoCode;

    /**
     * A null teams list prints as "[]" while a null address prints as "null", so the two absences
     * look different in logs.
     */
    @Override
    public String toString() {
        return String.format(
                "id: %s | " +
                        "username: %s | " +
                        "email: %s | " +
                        "address: %s | " +
                        "imageFilename: %s | " +
                        "roles: %s | " +
                        "teamId: %d | " +
                        "teamName: %s | " +
                        "fileServerUrl: %s | " +
                        "teams: %s | " +
                        "language: %s | " +
                        "msgcounters: %s",
                this.id,
                this.username,
                this.email,
                this.address != null ? this.address.toString() : null,
                this.imageFilename,
                this.roles,
                this.teamId,
                this.teamName,
                this.fileServerUrl,
                this.teams != null ? this.teams.toString() : "[]",
                this.language,
                this.msgcounters
        );
    }

    /**
     * Unlike the enclosing class, Team is Serializable, so a team can be passed on its own.
     */
    public static class Team implements Serializable {
        public static final String BASIC_MEMBER_STATUS = "BASIC";
        public static final String ETRACK_PLUS_SUBSCRIPTION = "ETRACK_PLUS";

        public int id;
        public String name;
        public String countryIsoCode;
        public String memberStatus;
        public String subscription;
        public String whoCanAnswerInCalendar;
        public ArrayList<String> roles;

        /**
         * Leaves every field at its default, so the string fields and roles start out null.
         */
        public Team() {
        }

        public Team(int id) {
            this.id = id;
        }

        public String getCountryIsoCode() {
            return countryIsoCode;
        }

        public int getId() {
            return id;
        }

        public String getMemberStatus() {
            return memberStatus;
        }

        public String getName() {
            return name;
        }

        public ArrayList<String> getRoles() {
            return roles;
        }

        public String getSubscription() {
            return subscription;
        }

        public WhoCanAnswer getWhoCanAnswerCalendarInvitation() {
            // The stored string is converted on every call rather than cached.
            return WhoCanAnswer.fromString(whoCanAnswerInCalendar);
        }

        /**
         * The subscription field is optional and may be null.
         */
        public boolean hasETrackPlusSubscription() {
            // The comparison ignores case, so "etrack_plus" matches as well.
            return subscription != null && subscription.equalsIgnoreCase(ETRACK_PLUS_SUBSCRIPTION);
        }

        /**
         * @param role role enum
         * @return whether the team roles contain the given role
         */
        public boolean hasRole(NewMember$UserRole role) {
            if (roles != null) {
                // Compares the enum constant's exact name, case included, with the stored strings;
                // a null roles list gives false.
                return roles.contains(role.name());
            }
            return false;
        }

        /**
         * @return true if the member status is not basic
         */
        public boolean isPremiumTeam() {
            // Any status other than "BASIC", in any letter case, counts as premium here; the
            // subscription is not consulted.
            return !memberStatus.equalsIgnoreCase(BASIC_MEMBER_STATUS);
        }

        /**
         * A team counts as basic if it has basic member status or an eTrackPlus subscription.
         *
         * @return team basic status
         */
        public boolean isRealBasicTeam() {
            // Unlike isPremiumTeam, this also counts a matching subscription: a team with a
            // non-basic status and subscription "ETRACK_PLUS" is real-basic, so isPremiumTeam
            // returns true while isRealPremiumTeam returns false.
            return memberStatus.equalsIgnoreCase(BASIC_MEMBER_STATUS) || hasETrackPlusSubscription();
        }

        public boolean isRealPremiumTeam() {
            return !isRealBasicTeam();
        }

        public void setRoles(ArrayList<String> roles) {
            this.roles = roles;
        }

        @Override
        public String toString() {
            return String.format(
                    "id: %d | " +
                            "name: %s | " +
                            "countryIsoCode: %s | " +
                            "memberStatus: %s | " +
                            "subscription: %s | " +
                            "whoCanAnswerInCalendar: %s | " +
                            "roles: %s",
                    this.id,
                    this.name,
                    this.countryIsoCode,
                    this.memberStatus,
                    this.subscription,
                    this.whoCanAnswerInCalendar,
                    this.roles
            );
        }

    }
}
