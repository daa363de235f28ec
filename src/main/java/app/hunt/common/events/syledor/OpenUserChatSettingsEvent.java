/*
 * Carries a user id; the team map posts it from the chat button in a member's info window.
 */
package app.hunt.common.events.syledor;

public class OpenUserChatSettingsEvent {
    public Long userId;

    public OpenUserChatSettingsEvent(Long userId) {
        this.userId = userId;
    }
}
