/*
 * Holds a boxed Long count, possibly null, in a mutable public field.
 */
package app.feed;

public class FeedCountHolder {
    public Long count;

    public FeedCountHolder(Long count) {
        this.count = count;
    }
}
