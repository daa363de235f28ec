/*
 * Holds a time in milliseconds as a primitive long public field.
 */
package app.feed;

public class FeedTimeBox {
    public long timeMillis;

    public FeedTimeBox(long timeMillis) { this.timeMillis = timeMillis; }
}
