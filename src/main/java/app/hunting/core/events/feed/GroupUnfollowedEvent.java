/*
 * Differs from GroupChangedEvent only by its type and passes the group id straight up.
 */
package app.hunting.core.events.feed;

public class GroupUnfollowedEvent extends GroupChangedEvent {
    public GroupUnfollowedEvent(Long groupId) {
        super(groupId);
    }
}
