/*
 * Data holder for one feed entry, with its creator, group, optional calendar event, camera images,
 * comments and likes. getEntryType classifies the entry by checking which fields are set, in a
 * fixed priority order. getThumbImagePath uses a stored thumbnail path when there is one.
 * Otherwise it builds a URL from an app string resource, the creator's id and the image filename.
 */
package com.application.hunting.network.model.feed;

import android.text.TextUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHFeedUser;

import app.feed2.FeedPost;
import app.feed2.FeedMember;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class FeedEntry {

    /**
     * Parsed once when the class loads, using a month-day-year pattern.
     */
    public static final DateTime NEW_GALLERIES_START_DATE = DateTime.parse("07-22-2015", DateTimeFormat.forPattern("MM-dd-yyyy"));

    public enum EntryType {
        IMAGE(0), TEXT_ONLY(1), CALENDAR_EVENT(2), GAME_CAMERA(3);

        public final int id;

        EntryType(int id) {
            this.id = id;
        }

        /**
         * Linear scan over the constants; an id that matches none, such as 7, falls back to
         * TEXT_ONLY instead of failing.
         */
        public static EntryType byId(int id) {
            for (EntryType type : EntryType.values()) {
                if (type.id == id) {
                    return type;
                }
            }

            return TEXT_ONLY;
        }
    }

    public long id;
    public String header;
    public String description;
    public EHFeedUser creator;
    public long created;
    public long updated;
    public Long groupId;

    public Long huntReportId;
    public String huntReportName;

    public String groupName;
    public String groupLanguage;
    public String calendarEventTitle;
    public long calendarEventId;
    public EHCalendarEvent calendarEvent;
    public List<String> cameraImages;
    public String cameraName;
    public int teamId;
    public String teamName;
    public String imageFilePath;
    public String thumbImageFilepath;
    public String imageFilename;

    /**
     * Returns the thumbnail path, building it from the feed file server URL when none is set.
     */
    public String getThumbImagePath() {
        if (!TextUtils.isEmpty(thumbImageFilepath)) {
            return thumbImageFilepath;
        }

        // In this branch creator must be set, because its id forms the path, e.g. creator id 42
        // and file "a.jpg" give "<base>/42/thumb_a.jpg".
        return String.format("%s/%s/thumb_%s", EasyhuntApp.instance.getString(R.string.feed_file_server_base_url), creator.getId(), imageFilename);
    }

    public String galleryName;
    public List<FeedPost> comments;
    public List<FeedMember> likes;
    public boolean availableForFollowers;
    public EntryType getEntryType() {
        // Order decides the type. A non-empty camera name wins even if an image filename is set,
        // and an image wins over a calendar event. An empty cameraName is skipped, but an empty
        // imageFilename still counts as IMAGE, because only null is checked there.
        if (cameraName != null && cameraName.length() != 0) {
            return EntryType.GAME_CAMERA;
        }

        if (imageFilename != null) {
            return EntryType.IMAGE;
        }

        if (calendarEvent != null) {
            return EntryType.CALENDAR_EVENT;
        }

        return EntryType.TEXT_ONLY;
    }


    /** Not a part of serializable object (transient). Tracks how many comments were shown. */
    public transient int shownCommentsCount = 0;
    /**
     * Also transient; it holds display state with shownCommentsCount.
     */
    public transient boolean showAllComments = false;
    public boolean isLiked;
}
