/*
 * Serializable data model for a tracking device and its teams, where each team may carry a chosen
 * dog and a list of dogs it can pick from. All fields are public and also reachable through
 * getters and setters, so callers can change them either way. ETracker, Team and Dog each build a
 * readable text form. The tracker's describe methods nest these forms as tracker, then teams, then
 * optionally each team's available dogs. Both the tracker's lastUpdate and a team's created value
 * are multiplied by 1000 before EHDateUtils.formatDateTime, e.g. 60 is passed on as 60000.
 */
package com.application.hunting.network.model.etracks;

import com.application.hunting.utils.EHDateUtils;

import java.io.Serializable;
import java.util.List;

public class ETracker implements Serializable {

    /**
     * Boxed, so it can be null, unlike lastUpdate and needSubscription, which are primitives and
     * default to 0 and false.
     */
    public Long id;
    public String deviceId;
    public String deviceNumber;
    public String name;

    /** время последнего обновления, секунды */
    public long lastUpdate;

    public boolean needSubscription;

    public Boolean isCallable;
    public Boolean isSMSable;

    /**
     * May be null; describeTeams and getTeamById both check for that before looping.
     */
    public List<Team> teams;
    
    public ETracker(Long id, String deviceId, String deviceNumber, String name, boolean needSubscription, long lastUpdate, Boolean isCallable, Boolean isSMSable, List<Team> teams) {
        this.id = id;
        this.deviceId = deviceId;
        this.deviceNumber = deviceNumber;
        this.name = name;
        this.needSubscription = needSubscription;
        this.lastUpdate = lastUpdate;
        this.isCallable = isCallable;
        this.isSMSable = isSMSable;
        this.teams = teams;
    }

    /**
     * Builds "<toString()> | teams: <list>", where each team is wrapped in braces and joined by ",
     * ", e.g. "... | teams: [{teamId: 1 | ...}, {teamId: 2 | ...}]". A null list leaves the part
     * after "teams: " empty, while an empty list gives "[]". With includeDogs true, each team also
     * lists its available dogs.
     */
    public final String describeTeams(boolean includeDogs) {
        String teamsStr = "";
        if (teams != null) {
            StringBuilder teamsStringBuilder = new StringBuilder();
            for (Team team: teams) {
                // A separator is added only before the second and later teams, so the list never
                // starts or ends with ", ".
                if (teamsStringBuilder.length() > 0) teamsStringBuilder.append(", ");
                teamsStringBuilder.append("{");
                teamsStringBuilder.append(includeDogs ? team.toStringWithAvailableDogs() : team.toString());
                teamsStringBuilder.append("}");
            }
            teamsStr = new StringBuilder("[").append(teamsStringBuilder.toString()).append("]").toString();
        }
        return String.format("%s | teams: %s", toString(), teamsStr);
    }

    public Boolean getCallable() {
        return isCallable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public Long getId() {
        return id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getName() {
        return name;
    }

    public Boolean getSMSable() {
        return isSMSable;
    }

    /**
     * Returns the first team in list order whose id equals the argument, so duplicates after the
     * first are never reached. Returns null when there are no teams or none match.
     */
    public Team getTeamById(Long id) {
        if (getTeams() != null) {
            for (Team team : getTeams()) {
                // equals compares the boxed Long values by value, so two separate Long objects
                // holding 5 still match.
                if (team.getTeamId().equals(id)) {
                    return team;
                }
            }
        }
        return null;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public boolean isNeedSubscription() {
        return needSubscription;
    }

    public void setCallable(Boolean callable) {
        isCallable = callable;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedSubscription(boolean needSubscription) {
        this.needSubscription = needSubscription;
    }

    public void setSMSable(Boolean SMSable) {
        isSMSable = SMSable;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    @Override
    public String toString() {
        // lastUpdate is scaled by 1000 before formatting, e.g. 1 becomes 1000.
        return String.format("id: %s | deviceId: %s | deviceNumber: %s | name: %s | needSubscription: %s | lastUpdate: %s", id, deviceId, deviceNumber, name, needSubscription, EHDateUtils.formatDateTime(lastUpdate * 1000L));
    }

    public String toStringWithTeams() {
        return describeTeams(false);
    }

    public String toStringWithTeamsAndDogs() {
        return describeTeams(true);
    }

    /**
     * A team on the tracker; dogId and dogName describe the dog set on it, and availableDogs the
     * ones that can be chosen.
     */
    public static class Team implements Serializable {

        public Long teamId;
        public String teamName;
        public boolean isBasic;
        public boolean selected;
        public long created;

        public Long dogId;
        public String dogName;

        public List<Dog> availableDogs;

        /**
         * Short form for a team with no dog data: created is 0 and the dog id, dog name and dog
         * list are null.
         */
        public Team(Long teamId, String teamName, boolean isBasic, boolean selected) {
            this(teamId, teamName, isBasic, selected, 0, null, null, null);
        }
        
        public Team(Long teamId, String teamName, boolean isBasic, boolean selected, long created, Long dogId, String dogName, List<Dog> availableDogs) {
            this.teamId = teamId;
            this.teamName = teamName;
            this.isBasic = isBasic;
            this.selected = selected;
            this.created = created;
            this.dogId = dogId;
            this.dogName = dogName;
            this.availableDogs = availableDogs;
        }
        
        public List<Dog> getAvailableDogs() {
            return availableDogs;
        }

        public long getCreated() {
            return created;
        }

        public Long getDogId() {
            return dogId;
        }

        public String getDogName() {
            return dogName;
        }

        public Long getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public boolean isBasic() {
            return isBasic;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAvailableDogs(List<Dog> availableDogs) {
            this.availableDogs = availableDogs;
        }

        public void setBasic(boolean basic) {
            isBasic = basic;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setDogId(Long dogId) {
            this.dogId = dogId;
        }

        public void setDogName(String dogName) {
            this.dogName = dogName;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTeamId(Long teamId) {
            this.teamId = teamId;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        @Override
        public String toString() {
            // created is multiplied by 1000 in the same way as the tracker's lastUpdate.
            return String.format("teamId: %s | teamName: %s | isBasic: %s | selected: %s | created: %s | dogId: %s | dogName: %s", teamId, teamName, isBasic, selected, EHDateUtils.formatDateTime(created * 1000L), dogId, dogName);
        }

        /**
         * Same layout as describeTeams, one level down, e.g. "<toString()> | availableDogs: [{id:
         * 3 | name: Rex}]". A null list leaves the part after the label empty, and an empty list
         * gives "[]".
         */
        public String toStringWithAvailableDogs() {
            String dogsStr = "";
            if (availableDogs != null) {
                StringBuilder dogsStringBuilder = new StringBuilder();
                for (Dog dog : availableDogs) {
                    if (dogsStringBuilder.length() > 0) dogsStringBuilder.append(", ");
                    dogsStringBuilder.append("{");
                    dogsStringBuilder.append(dog.toString());
                    dogsStringBuilder.append("}");
                }
                dogsStr = new StringBuilder("[").append(dogsStringBuilder.toString()).append("]").toString();
            }
            return String.format("%s | availableDogs: %s", toString(), dogsStr);
        }
    }

    /**
     * A dog that a team can pick; it is printed as "id: ... | name: ...".
     */
    public static class Dog implements Serializable {

        public Long id;
        public String name;

        public Dog(Long id, String name) {
            this.id = id;
            this.name = name;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return String.format("id: %s | name: %s", id, name);
        }
    }
}
