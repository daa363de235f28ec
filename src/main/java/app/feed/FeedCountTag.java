/*
 * Carries a boxed Long count in a mutable public field set at construction.
 */
package app.feed;

public class FeedCountTag {
    public Long count;

    public FeedCountTag(Long count) {
        this.count = count;
    }
}
