/*
 * Records a long follow id, an EHFollowUtils.FOLLOW_ACTIONS value and a string label, all as
 * mutable public fields assigned directly from the matching constructor arguments.
 */
package app.feed;

import com.application.hunting.utils.EHFollowUtils;

public class FollowActionRecord {
    public long followId;
    public EHFollowUtils.FOLLOW_ACTIONS followAction;
    public String label;

    public FollowActionRecord(long followId, EHFollowUtils.FOLLOW_ACTIONS followAction, String label) {
        this.followId = followId;
        this.followAction = followAction;
        this.label = label;
    }
}
