/*
 * Describes one feed member by member id, name, feed id, user id and created value.
 */
package app.feed2;

public class FeedMember {
    public long id;
    public String fullName;
    public long feedId;
    public long userId;
    public long created;
}
