/*
 * Carries the changes to one feed: its description, whether followers can see it, and its team and
 * group ids.
 */
package app.feed2;

public class FeedUpdate {
    public long id;
    public String description;
    public Boolean availableForFollowers;
    public Long teamId;
    public Long groupId;

    public FeedUpdate(long id, String description, Boolean availableForFollowers, Long teamId, Long groupId) {
        this.id = id;
        this.description = description;
        this.availableForFollowers = availableForFollowers;
        // A teamId of 0 counts as no team and is stored as null, so 0 becomes null while 7 stays
        // 7. groupId gets no such mapping.
        this.teamId = (teamId == null || teamId == 0) ? null : teamId;
        this.groupId = groupId;
    }
}
