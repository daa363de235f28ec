/*
 * Holds a sequence number as a primitive long, so it is never null.
 */
package app.feed;

public class FeedSeqNo {
    public long seqNo;

    public FeedSeqNo(long seqNo) { this.seqNo = seqNo; }
}
