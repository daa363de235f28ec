/*
 * Adds team and group ids to a Description. The superclass constructor stores the description
 * text.
 */
package app.feed2;

public class TeamGroupDescription extends Description {

    public Long teamId;
    public Long groupId;

    public TeamGroupDescription(String description, Long teamId, Long groupId) {
        super(description);
        this.teamId = teamId;
        this.groupId = groupId;

    }
}
