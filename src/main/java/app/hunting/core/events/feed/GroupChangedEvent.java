/*
 * Carries a group id as a boxed Long that may be null; the followed and unfollowed events extend
 * it.
 */
package app.hunting.core.events.feed;

public class GroupChangedEvent {
    public Long groupId;

    public GroupChangedEvent(Long groupId) {
        this.groupId = groupId;
    }
}
