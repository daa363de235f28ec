/*
 * Stand-in for the app's own servers (see StandInServer): the news feed — posts, comments, likes,
 * profiles, following and followers, groups, search and photo grids.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.Store.b;
import static standin.Store.copy;
import static standin.Store.l;
import static standin.Store.s;

class FeedHandlers {

    static void register(StandInServer srv) {
        Store st = srv.store;

        srv.on("GET", "/mfeed/list", r -> page(st, r, f -> visible(st, f, r.session.userId)));
        srv.on("GET", "/mfeed/listbyteam", r -> page(st, r, f -> l(f, "teamId") == r.session.teamId && r.session.teamId != 0));
        srv.on("GET", "/mfeed/listbygroup/{#}", r -> page(st, r, f -> l(f, "groupId") == r.id(0)));
        srv.on("GET", "/mfeed/personallist/{#}", r ->
                page(st, r, f -> l(f, "creatorId") == r.id(0) && visible(st, f, r.session.userId)));
        srv.on("GET", "/mfeed/groupimages/{#}", r -> images(st, r, f -> l(f, "groupId") == r.id(0)));
        srv.on("GET", "/mfeed/personalimages/{#}", r ->
                images(st, r, f -> l(f, "creatorId") == r.id(0) && visible(st, f, r.session.userId)));

        srv.on("POST", "/mfeed/create", r -> {
            JsonObject req = r.partJson("feed");
            JsonObject feed = new JsonObject();
            feed.addProperty("creatorId", r.session.userId);
            feed.add("description", req.get("description"));
            long teamId = l(req, "teamId");
            if (teamId > 0) {
                MapHandlers.member(st, r, teamId);
                feed.addProperty("teamId", teamId);
            }
            if (l(req, "groupId") > 0) {
                st.get("groups", l(req, "groupId"));
                feed.addProperty("groupId", l(req, "groupId"));
            }
            feed.addProperty("availableForFollowers", !req.has("teamId"));
            for (StandInServer.Part file : r.files()) {
                feed.addProperty("imageFilename", st.saveFile(file));
            }
            return entry(st, publish(st, feed), r.session.userId);
        });

        srv.on("PUT", "/mfeed/update", r -> {
            JsonObject req = r.json();
            JsonObject feed = own(st, r, st.get("feeds", l(req, "id")), false);
            copy(req, feed, "description", "availableForFollowers");
            if (l(req, "teamId") > 0) {
                feed.addProperty("teamId", l(req, "teamId"));
            }
            if (l(req, "groupId") > 0) {
                feed.addProperty("groupId", l(req, "groupId"));
            }
            feed.addProperty("updated", Store.now());
            return entry(st, feed, r.session.userId);
        });

        srv.on("DELETE", "/mfeed/delete/{#}", r -> {
            own(st, r, st.get("feeds", r.id(0)), true);
            st.remove("feeds", r.id(0));
            for (JsonObject c : st.where("comments", c -> l(c, "feedId") == r.id(0))) {
                st.remove("comments", l(c, "id"));
            }
            st.likes.removeIf(k -> k.startsWith(r.id(0) + ":"));
            return null;
        });

        srv.on("POST", "/mfeed/like/{#}", r -> {
            st.get("feeds", r.id(0));
            String key = r.id(0) + ":" + r.session.userId;
            if (!st.likes.remove(key)) {
                st.likes.add(key);
            }
            return null;
        });

        srv.on("POST", "/mfeed/report/feed", r -> report(st, r, "feeds"));
        srv.on("POST", "/mfeed/report/user", r -> report(st, r, "users"));

        srv.on("POST", "/mfeed/comment/create", r -> {
            JsonObject req = r.json();
            st.get("feeds", l(req, "feedId"));
            JsonObject c = new JsonObject();
            c.addProperty("feedId", l(req, "feedId"));
            c.add("text", req.get("text"));
            c.addProperty("creatorId", r.session.userId);
            c.addProperty("created", Store.now());
            return comment(st, st.insert("comments", c), r.session.userId);
        });
        srv.on("PUT", "/mfeed/comment/update", r -> {
            JsonObject req = r.json();
            JsonObject c = own(st, r, st.get("comments", l(req, "id")), false);
            c.add("text", req.get("text"));
            return comment(st, c, r.session.userId);
        });
        srv.on("DELETE", "/mfeed/comment/delete/{#}", r -> {
            own(st, r, st.get("comments", r.id(0)), false);
            st.remove("comments", r.id(0));
            return null;
        });

        srv.on("GET", "/mfeed/profile", r -> feedUser(st, AccountHandlers.me(st, r), r.session.userId));
        srv.on("GET", "/mfeed/profile/{#}", r -> feedUser(st, st.get("users", r.id(0)), r.session.userId));

        srv.on("GET", "/mfeed/followers/new", r -> people(st, r, true, "NEW"));
        srv.on("GET", "/mfeed/followers", r -> people(st, r, true, null));
        srv.on("GET", "/mfeed/following", r -> people(st, r, false, null));
        srv.on("POST", "/mfeed/following/follow/{#}", r -> {
            JsonObject other = st.get("users", r.id(0));
            String key = r.session.userId + ">" + r.id(0);
            if (!"BLOCKED".equals(st.follows.get(key)) && !"FOLLOW".equals(st.follows.get(key))) {
                st.follows.put(key, b(other, "autoApproveFollowers") ? "FOLLOW" : "NEW");
            }
            return feedUser(st, other, r.session.userId);
        });
        srv.on("POST", "/mfeed/following/unfollow/{#}", r -> {
            JsonObject other = st.get("users", r.id(0));
            String key = r.session.userId + ">" + r.id(0);
            if (st.follows.containsKey(key) && !"BLOCKED".equals(st.follows.get(key))) {
                st.follows.put(key, "UNFOLLOW");
            }
            return feedUser(st, other, r.session.userId);
        });
        srv.on("POST", "/mfeed/followers/block/{#}", r -> setFollower(st, r, "BLOCKED"));
        srv.on("POST", "/mfeed/followers/allow/{#}", r -> setFollower(st, r, "FOLLOW"));
        srv.on("DELETE", "/mfeed/following/clear-unfollowed", r -> {
            st.follows.entrySet().removeIf(e -> e.getKey().startsWith(r.session.userId + ">") && "UNFOLLOW".equals(e.getValue()));
            return null;
        });
        srv.on("DELETE", "/mfeed/followers/clear-blocked", r -> {
            st.follows.entrySet().removeIf(e -> e.getKey().endsWith(">" + r.session.userId) && "BLOCKED".equals(e.getValue()));
            return null;
        });

        srv.on("GET", "/mfeed/follows/search", r -> {
            String text = r.q("text") == null ? "" : r.q("text").toLowerCase();
            boolean nameOnly = r.q("searchType") == null || r.q("searchType").toUpperCase().contains("NAME");
            List<JsonObject> found = st.where("users", u -> l(u, "id") != r.session.userId && matches(st, u, text, nameOnly));
            return slice(st, found, r.q("startWith", 0), r.q("pageSize", 24), r.session.userId);
        });
        srv.on("POST", "/mfeed/follows/suggested", r -> {
            // the body lists the ids of the people the app has already shown
            List<Long> shown = new ArrayList<>();
            JsonElement sent = r.jsonAny();
            if (sent.isJsonArray()) {
                for (JsonElement id : sent.getAsJsonArray()) {
                    shown.add(id.getAsLong());
                }
            }
            List<JsonObject> found = st.where("users", u -> l(u, "id") != r.session.userId && !shown.contains(l(u, "id"))
                    && !"FOLLOW".equals(st.follows.get(r.session.userId + ">" + l(u, "id"))));
            return slice(st, found, 0, 24, r.session.userId);
        });

        srv.on("GET", "/mfeed/group/list", r -> {
            JsonObject out = new JsonObject();
            out.add("followed", groups(st, r, g -> followsGroup(st, r.session.userId, l(g, "id"))));
            out.add("suggested", groups(st, r, g -> !followsGroup(st, r.session.userId, l(g, "id"))));
            return out;
        });
        srv.on("GET", "/mfeed/group/followed", r -> groups(st, r, g -> followsGroup(st, r.session.userId, l(g, "id"))));
        srv.on("GET", "/mfeed/group/suggested", r -> groups(st, r, g -> !followsGroup(st, r.session.userId, l(g, "id"))
                && (r.q("language") == null || r.q("language").equals(s(g, "language")))));
        srv.on("GET", "/mfeed/group/members/{#}", r -> {
            st.get("groups", r.id(0));
            List<JsonObject> members = st.where("users", u -> followsGroup(st, l(u, "id"), r.id(0)));
            return slice(st, members, r.q("startWith", 0), r.q("pageSize", 24), r.session.userId);
        });
        srv.on("GET", "/mfeed/group/{#}", r -> group(st, st.get("groups", r.id(0)), r.session.userId));
        srv.on("POST", "/mfeed/group/follow/{#}", r -> {
            st.get("groups", r.id(0));
            st.groupFollows.add(r.session.userId + ":" + r.id(0));
            return null;
        });
        srv.on("POST", "/mfeed/group/unfollow/{#}", r -> {
            st.groupFollows.remove(r.session.userId + ":" + r.id(0));
            return null;
        });

        // after the fixed /mfeed/... paths
        srv.on("GET", "/mfeed/{#}", r -> entry(st, st.get("feeds", r.id(0)), r.session.userId));
    }

    /** Stores a new entry and counts it as unread for everyone else who sees it. */
    static JsonObject publish(Store st, JsonObject feed) {
        feed.addProperty("created", Store.now());
        feed.addProperty("updated", Store.now());
        st.insert("feeds", feed);
        for (JsonObject u : st.table("users").values()) {
            if (l(u, "id") != l(feed, "creatorId") && visible(st, feed, l(u, "id"))) {
                st.count(l(u, "id"), "FEED", 1);
            }
        }
        return feed;
    }

    static boolean visible(Store st, JsonObject feed, long viewerId) {
        JsonObject viewer = st.find("users", viewerId);
        long creator = l(feed, "creatorId");
        return creator == viewerId
                || (l(feed, "teamId") != 0 && viewer != null && st.roles(viewer, l(feed, "teamId")) != null)
                || (l(feed, "groupId") != 0 && followsGroup(st, viewerId, l(feed, "groupId")))
                || (b(feed, "availableForFollowers") && "FOLLOW".equals(st.follows.get(viewerId + ">" + creator)));
    }

    static boolean followsGroup(Store st, long userId, long groupId) {
        return st.groupFollows.contains(userId + ":" + groupId);
    }

    static List<JsonObject> newestFirst(Store st, StandInServer.Req r, Predicate<JsonObject> test) {
        long cursor = r.q("currentFeedId", 0);
        List<JsonObject> found = st.where("feeds", f -> (cursor <= 0 || l(f, "id") < cursor) && test.test(f));
        found.sort(Comparator.comparingLong((JsonObject f) -> l(f, "id")).reversed());
        return found.subList(0, (int) Math.min(found.size(), r.q("pageSize", 20)));
    }

    static JsonArray page(Store st, StandInServer.Req r, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject f : newestFirst(st, r, test)) {
            out.add(entry(st, f, r.session.userId));
        }
        return out;
    }

    static JsonArray images(Store st, StandInServer.Req r, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject f : newestFirst(st, r, f -> s(f, "imageFilename") != null && test.test(f))) {
            JsonObject e = entry(st, f, r.session.userId);
            out.add(copy(e, new JsonObject(), "id", "imageFilename", "thumbImageFilepath"));
            out.get(out.size() - 1).getAsJsonObject().add("imageFilepath", e.get("imageFilePath"));
        }
        return out;
    }

    /** FeedEntry as the feed cards read it. */
    static JsonObject entry(Store st, JsonObject f, long viewerId) {
        JsonObject out = copy(f, new JsonObject(), "id", "description", "created", "updated", "groupId", "huntReportId",
                "calendarEventId", "cameraName", "cameraImages", "teamId", "imageFilename", "availableForFollowers");
        out.addProperty("created", l(f, "created") / 1000);
        out.addProperty("updated", l(f, "updated") / 1000);
        JsonObject creator = st.find("users", l(f, "creatorId"));
        out.add("creator", creator == null ? null : feedUser(st, creator, viewerId));
        if (l(f, "teamId") != 0) {
            out.addProperty("teamName", s(st.get("teams", l(f, "teamId")), "name"));
        }
        if (l(f, "groupId") != 0) {
            JsonObject g = st.get("groups", l(f, "groupId"));
            out.addProperty("groupName", s(g, "name"));
            out.addProperty("groupLanguage", s(g, "language"));
        }
        if (l(f, "huntReportId") != 0) {
            JsonObject report = st.find("reports", l(f, "huntReportId"));
            out.addProperty("huntReportName", report == null ? null : s(report, "title"));
        }
        if (l(f, "calendarEventId") != 0) {
            JsonObject event = st.find("events", l(f, "calendarEventId"));
            if (event != null) {
                out.addProperty("calendarEventTitle", s(event, "title"));
                out.add("calendarEvent", TeamHandlers.event(st, event, viewerId));
            }
        }
        if (l(f, "cameraId") != 0) {
            JsonObject camera = st.get("gameCameras", l(f, "cameraId"));
            out.add("cameraName", camera.get("name"));
            JsonArray images = new JsonArray();
            for (JsonObject i : MapHandlers.cameraImages(st, camera)) {
                images.add(i.get("imageFilepath"));
            }
            out.add("cameraImages", images);
        }
        if (s(f, "imageFilename") != null) {
            String folder = "feed/" + l(f, "creatorId");
            out.addProperty("imageFilePath", st.fileUrl(folder, s(f, "imageFilename")));
            out.addProperty("thumbImageFilepath", st.fileUrl(folder, "thumb_" + s(f, "imageFilename")));
        }
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : st.where("comments", c -> l(c, "feedId") == l(f, "id"))) {
            comments.add(comment(st, c, viewerId));
        }
        out.add("comments", Store.array(comments));
        JsonArray likes = new JsonArray();
        for (String key : st.likes) {
            String[] parts = key.split(":");
            JsonObject liker = st.find("users", Long.parseLong(parts[1]));
            if (Long.parseLong(parts[0]) == l(f, "id") && liker != null) {
                JsonObject like = new JsonObject();
                like.addProperty("id", l(liker, "id"));
                like.addProperty("userId", l(liker, "id"));
                like.addProperty("feedId", l(f, "id"));
                like.addProperty("fullName", st.fullName(liker));
                like.addProperty("created", l(f, "updated"));
                likes.add(like);
            }
        }
        out.add("likes", likes);
        out.addProperty("isLiked", st.likes.contains(l(f, "id") + ":" + viewerId));
        return out;
    }

    static JsonObject comment(Store st, JsonObject c, long viewerId) {
        JsonObject out = copy(c, new JsonObject(), "id", "text", "feedId", "created");
        out.addProperty("created", l(c, "created") / 1000);
        JsonObject creator = st.find("users", l(c, "creatorId"));
        out.add("creator", creator == null ? null : feedUser(st, creator, viewerId));
        return out;
    }

    /** EHFeedUser of user u as viewer sees it. */
    static JsonObject feedUser(Store st, JsonObject u, long viewerId) {
        long id = l(u, "id");
        JsonObject out = copy(u, new JsonObject(), "id", "firstName", "lastName", "email", "hunterDescription",
                "imageFilename", "city", "created", "updated", "mobile", "address", "zip", "countryIsoCode");
        // a user record without the setting does not auto-approve (as the follow handler reads it), and says so
        out.addProperty("autoApproveFollowers", b(u, "autoApproveFollowers"));
        JsonObject country = null;
        for (JsonObject c : st.table("countries").values()) {
            if (s(c, "isoCode").equals(s(u, "countryIsoCode"))) {
                country = c;
            }
        }
        out.addProperty("country", country == null ? null : s(country, "name"));
        int followers = 0, followed = 0, fresh = 0;
        for (Map.Entry<String, String> e : st.follows.entrySet()) {
            if (e.getKey().endsWith(">" + id)) {
                followers += "FOLLOW".equals(e.getValue()) ? 1 : 0;
                fresh += "NEW".equals(e.getValue()) ? 1 : 0;
            }
            if (e.getKey().startsWith(id + ">") && "FOLLOW".equals(e.getValue())) {
                followed++;
            }
        }
        out.addProperty("countFollowers", followers);
        out.addProperty("countFollowed", followed);
        out.addProperty("countNewFollowers", fresh);
        out.addProperty("countPersonalFeeds", st.where("feeds", f -> l(f, "creatorId") == id).size());
        out.addProperty("followerState", st.follows.get(id + ">" + viewerId));
        out.addProperty("followingState", st.follows.get(viewerId + ">" + id));
        return out;
    }

    static JsonArray slice(Store st, List<JsonObject> users, long start, long size, long viewerId) {
        JsonArray out = new JsonArray();
        for (int i = (int) start; i < users.size() && i < start + size; i++) {
            out.add(feedUser(st, users.get(i), viewerId));
        }
        return out;
    }

    /** Followers of me (optionally of one state) or the people I follow; the app's currentFeedId is its own profile id. */
    static JsonArray people(Store st, StandInServer.Req r, boolean followers, String state) {
        long me = r.session.userId;
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, String> e : st.follows.entrySet()) {
            String[] ids = e.getKey().split(">");
            long other = Long.parseLong(followers ? ids[0] : ids[1]);
            long self = Long.parseLong(followers ? ids[1] : ids[0]);
            if (self == me && (state == null || state.equals(e.getValue())) && st.find("users", other) != null) {
                found.add(st.find("users", other));
            }
        }
        found.sort(Comparator.comparingLong((JsonObject u) -> l(u, "id")).reversed());
        return slice(st, found, 0, Integer.MAX_VALUE, me);
    }

    static Object setFollower(Store st, StandInServer.Req r, String state) {
        String key = r.id(0) + ">" + r.session.userId;
        if (!st.follows.containsKey(key)) {
            throw new StandInServer.ApiError(404, "NotFoundException", "Not a follower");
        }
        st.follows.put(key, state);
        return null;
    }

    static boolean matches(Store st, JsonObject u, String text, boolean nameOnly) {
        String hay = st.fullName(u) + (nameOnly ? "" : " " + s(u, "city") + " " + s(u, "email") + " " + s(u, "countryIsoCode"));
        return hay.toLowerCase().contains(text);
    }

    static JsonArray groups(Store st, StandInServer.Req r, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject g : st.where("groups", test)) {
            out.add(group(st, g, r.session.userId));
        }
        return out;
    }

    static JsonObject group(Store st, JsonObject g, long viewerId) {
        JsonObject out = copy(g, new JsonObject(), "id", "name", "language", "imageFilename", "coverImageFilename");
        out.addProperty("followed", followsGroup(st, viewerId, l(g, "id")));
        out.addProperty("countMembers", st.groupFollows.stream().filter(k -> k.endsWith(":" + l(g, "id"))).count());
        return out;
    }

    /** The record if the session's user made it (or, with teamAdmin, administers its team). */
    static JsonObject own(Store st, StandInServer.Req r, JsonObject o, boolean teamAdmin) {
        boolean mine = l(o, "creatorId") == r.session.userId;
        boolean admin = teamAdmin && l(o, "teamId") != 0
                && st.hasRole(AccountHandlers.me(st, r), l(o, "teamId"), "ROLE_TEAMADMIN");
        if (!mine && !admin) {
            throw new StandInServer.ApiError(403, "NotHavePermissionException", "Not yours");
        }
        return o;
    }

    static Object report(Store st, StandInServer.Req r, String table) {
        JsonObject req = r.json();
        st.get(table, l(req, "id"));
        JsonObject rep = new JsonObject();
        rep.addProperty("kind", table);
        rep.addProperty("targetId", l(req, "id"));
        rep.add("text", req.get("text"));
        rep.addProperty("reporterId", r.session.userId);
        st.insert("abuseReports", rep);
        return null;
    }
}
