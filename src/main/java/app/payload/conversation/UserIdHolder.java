/*
 * Payload that carries a single user id in a public mutable field.
 */
package app.payload.conversation;

public class UserIdHolder {
    public Long userId;

    public UserIdHolder(Long userId) {
        this.userId = userId;
    }
}
