/*
 * Pairs a messaging type string with a count, and the constructor sets both.
 */
package app.hunting.payload.messaging;

public class MessagingCount {
    public String messagingType;
    public Integer count;

    public MessagingCount(String messagingType, Integer count) {
        this.messagingType = messagingType;
        this.count = count;
    }
}
