package app.notification.fcm;

import com.application.hunting.firebase.messaging.CloudMessageData;

/**
 * A shown push notification, kept by notification id so that it can be cancelled once its
 * content has been seen.
 */
public class ActiveNotificationEntry {
    public CloudMessageData.Category category;
    public Integer teamId;
    public Long itemId;

    public ActiveNotificationEntry(CloudMessageData.Category category, Integer teamId, Long itemId) {
        this.category = category;
        this.teamId = teamId;
        this.itemId = itemId;
    }
}
