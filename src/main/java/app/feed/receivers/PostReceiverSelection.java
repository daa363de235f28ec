/*
 * Mutable holder for the receivers of a post: a numeric range given as a start and an end, plus
 * optional lists of teams and groups keyed by long ids.
 */
package app.feed.receivers;

import com.application.hunting.common.collections.ObjectsArrayList;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.network.model.Login$Response;

public class PostReceiverSelection {

    public long rangeStart;
    public long rangeEnd;
    public ObjectsArrayList<Login$Response.Team, Long> teams;
    public ObjectsArrayList<EHFeedGroup, Long> groups;

    /**
     * Range-only constructor; teams and groups stay null, so readers must handle null lists.
     */
    public PostReceiverSelection(long rangeStart, long rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.teams = null;
        this.groups = null;
    }

    /**
     * Takes the lists as given, so a caller may still pass null for either one.
     */
    public PostReceiverSelection(long rangeStart, long rangeEnd, ObjectsArrayList<Login$Response.Team, Long> teams,
                                 ObjectsArrayList<EHFeedGroup, Long> groups) {

        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.teams = teams;
        this.groups = groups;
    }
}
