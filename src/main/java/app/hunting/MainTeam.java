/*
 * Holds a main team's name and id, both of which start null.
 */
package app.hunting;

public class MainTeam {

    public String mainTeamName;
    public Long mainTeamId;
}
