/*
 * Orders feed users by getUpdated(), ascending; the raw Comparator casts both arguments, so
 * anything other than EHFeedUser throws ClassCastException, and the adapter argument is ignored.
 */
package app.feed.ui2;

import com.application.hunting.dao.EHFeedUser;

import java.util.Comparator;

public class UpdatedDateComparator implements Comparator {
    public UpdatedDateComparator(FollowBaseFragment.FollowAdapter adapter) {}

    @Override
    public int compare(Object user1, Object user2) {
        return ((EHFeedUser)user1).getUpdated().compareTo(((EHFeedUser)user2).getUpdated());
    }
}
