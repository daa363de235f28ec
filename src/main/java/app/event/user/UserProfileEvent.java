/*
 * Carries a user id as a boxed Long, so it may be null.
 */
package app.event.user;

public class UserProfileEvent {
    public Long userId;

    public UserProfileEvent(Long userId) {
        this.userId = userId;
    }
}
