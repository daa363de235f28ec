/*
 * Holds one feed post together with its EHFeedUser creator. The nested FeedPostDraft carries only
 * the text and the target feed id.
 */
package app.feed2;

import com.application.hunting.dao.EHFeedUser;

public class FeedPost {
    public long id;
    public String text;
    public long feedId;
    public EHFeedUser creator;
    public long created;

    public static class FeedPostDraft {
        public String text;
        public long feedId;
    }
}
