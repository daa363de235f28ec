/*
 * Pairs an invitee's email with the role the invitation offers.
 */
package app.feed2;

public class FeedInvitation {
    public FeedInvitation(String email, String role) {
        this.email = email;
        this.role = role;
    }

    public String email;
    public String role;
}
