/*
 * Differs from GroupChangedEvent only by its type and passes the group id straight up.
 */
package app.hunting.core.events.feed;

public class GroupFollowedEvent extends GroupChangedEvent {
    public GroupFollowedEvent(Long groupId) {
        super(groupId);
    }
}
