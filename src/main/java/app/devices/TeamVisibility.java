/*
 * Records, by id and name, whether one team is visible. All fields start null.
 */
package app.devices;

public class TeamVisibility {

    public Long teamId;
    public String teamName;
    public Boolean isVisible;

}
