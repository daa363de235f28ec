/*
 * Stand-in for the app's own servers (see StandInServer): the team's hunting reports and years,
 * calendar events and invitations, and conversations (syledor). Report and event dates are in
 * seconds, as the app reads and sends them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.Store.b;
import static standin.Store.copy;
import static standin.Store.l;
import static standin.Store.s;

class TeamHandlers {

    static final String[] REPORT_FIELDS = {"huntType", "title", "text", "startDate", "endDate", "temperature",
            "airPressure", "windSpeed", "weather", "windDirection"};
    static final String[] ITEM_FIELDS = {"person", "dog", "stand", "lon", "lat", "num", "animalCode", "comment", "time",
            "type", "showInTeamUnion", "weight", "direction", "numTines"};
    static final String[] EVENT_FIELDS = {"title", "misc", "start", "end", "osaDate", "rem2Date", "smsMessage"};
    /** The zone the app writes event days in (EHDateUtils.serverTimeZone). */
    static final java.time.ZoneId EVENT_ZONE = java.time.ZoneId.of("Europe/Stockholm");
    /** A plain brown 120x80 PNG, a report's feed picture while none of its items has a photo. */
    static final String REPORT_PICTURE = "report.png";

    static void register(StandInServer srv) {
        Store st = srv.store;
        st.files.put(REPORT_PICTURE, new Store.StoredFile("image/png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAHgAAABQCAIAAABd+SbeAAAAg0lEQVR42u3QQQ0AAAgEoItnAcPY3hbOBxsJyHRxIApEi0a0aNEWRItGtGjRFkSLRrRo0YgWjWjRohEtGtGiRSNaNKJFi0a0aESLFo1o0YgWLRrRohEtWjSiRSNatGhEi0a0aNGIFo1o0aIRLRrRokUjWjSiRYtGtGhEixaNaNGI/mMBZc+7WYL1hVUAAAAASUVORK5CYII=")));
        for (JsonObject rep : st.table("reports").values()) {
            feedPicture(st, l(rep, "id"));
        }

        srv.on("GET", "/mhunts/animals", r -> Store.array(st.where("animals", a -> true)));
        srv.on("GET", "/mhunts/types", r -> Store.array(st.where("huntTypes", a -> true)));
        srv.on("GET", "/mhunts/today", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject rep : today(st, r.session.teamId)) {
                out.add(report(st, rep));
            }
            return out;
        });
        srv.on("GET", "/mhunts", r -> {
            List<JsonObject> reports = st.where("reports", x -> l(x, "teamId") == r.session.teamId);
            reports.sort(Comparator.comparingLong((JsonObject x) -> l(x, "startDate")).reversed());
            long start = r.q("start", 0);
            long size = r.q("pageSize", 20);
            JsonArray out = new JsonArray();
            JsonObject current = null;
            for (int i = (int) start; i < reports.size() && i < start + size; i++) {
                JsonObject year = st.get("years", l(reports.get(i), "yearId"));
                if (current == null || l(current, "id") != l(year, "id")) {
                    current = copy(year, new JsonObject(), "id", "year");
                    current.add("huntList", new JsonArray());
                    out.add(current);
                }
                current.getAsJsonArray("huntList").add(report(st, reports.get(i)));
            }
            return out;
        });
        srv.on("POST", "/mhunts/create", r -> saveReport(st, r, new JsonObject()));
        srv.on("PUT", "/mhunts/update", r -> saveReport(st, r, MapHandlers.inTeam(st, r, "reports", l(r.json(), "id"))));
        srv.on("GET", "/mhunts/{#}", r -> report(st, MapHandlers.inTeam(st, r, "reports", r.id(0))));
        srv.on("DELETE", "/mhunts/delete/{#}", r -> {
            MapHandlers.notGuest(st, r);
            MapHandlers.inTeam(st, r, "reports", r.id(0));
            st.remove("reports", r.id(0));
            st.where("reportItems", i -> l(i, "reportId") == r.id(0)).forEach(i -> st.remove("reportItems", l(i, "id")));
            st.where("feeds", f -> l(f, "huntReportId") == r.id(0)).forEach(f -> st.remove("feeds", l(f, "id")));
            return null;
        });
        srv.on("GET", "/mhunts/{#}/feed", r -> {
            MapHandlers.inTeam(st, r, "reports", r.id(0));
            return linkedFeed(st, r, "huntReportId");
        });
        srv.on("GET", "/mhunts/{#}/activity/{#}", r -> {
            MapHandlers.inTeam(st, r, "reports", r.id(0));
            return item(st, itemOf(st, r.id(0), r.id(1)));
        });
        srv.on("POST", "/mhunts/{#}/activity/create", r -> saveItem(st, r, new JsonObject()));
        srv.on("PUT", "/mhunts/{#}/activity/update", r -> saveItem(st, r, itemOf(st, r.id(0), l(r.partJson("body"), "id"))));
        srv.on("DELETE", "/mhunts/{#}/activity/delete/{#}", r -> {
            MapHandlers.notGuest(st, r);
            MapHandlers.inTeam(st, r, "reports", r.id(0));
            itemOf(st, r.id(0), r.id(1));
            st.remove("reportItems", r.id(1));
            feedPicture(st, r.id(0));
            return null;
        });

        srv.on("GET", "/mteamunion/connection", r -> {
            JsonObject team = st.get("teams", r.session.teamId);
            JsonObject main = l(team, "mainTeamId") == 0 ? null : st.find("teams", l(team, "mainTeamId"));
            JsonObject out = new JsonObject();
            // the app reads "no union" as id 0 and an empty name
            out.addProperty("mainTeamId", main == null ? 0 : l(main, "id"));
            out.addProperty("mainTeamName", main == null ? "" : s(main, "name"));
            return out;
        });

        srv.on("GET", "/mcalendar-events/list", r -> {
            MapHandlers.premium(st, r);
            long from = r.q("start", Long.MIN_VALUE);
            long to = r.q("end", Long.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonObject e : st.where("events", e -> l(e, "teamId") == r.session.teamId && Math.max(l(e, "end"), l(e, "start")) >= from && l(e, "start") <= to)) {
                out.add(event(st, e, r.session.userId));
            }
            return out;
        });
        srv.on("GET", "/mcalendar-events/{#}", r -> event(st, MapHandlers.inTeam(st, r, "events", r.id(0)), r.session.userId));
        srv.on("GET", "/mcalendar-events/{#}/feed", r -> {
            MapHandlers.inTeam(st, r, "events", r.id(0));
            return linkedFeed(st, r, "calendarEventId");
        });
        srv.on("DELETE", "/mcalendar-events/delete/{#}", r -> {
            MapHandlers.notGuest(st, r);
            MapHandlers.inTeam(st, r, "events", r.id(0));
            st.remove("events", r.id(0));
            st.where("feeds", f -> l(f, "calendarEventId") == r.id(0)).forEach(f -> st.remove("feeds", l(f, "id")));
            return null;
        });
        srv.on("POST", "/mcalendar-events/sms-message", r -> {
            JsonObject req = r.json();
            JsonObject out = new JsonObject();
            out.addProperty("smsMessage", String.format("%s: %s %s. %s", s(st.get("teams", r.session.teamId), "name"),
                    s(req, "title"), Instant.ofEpochSecond(l(req, "start")).atZone(EVENT_ZONE).toLocalDate(),
                    l(req, "osaDate") == 0 ? "" : "Answer by " + Instant.ofEpochSecond(l(req, "osaDate")).atZone(EVENT_ZONE).toLocalDate()));
            return out;
        });
        srv.on("POST", "/mcalendar-events/create", r -> {
            MapHandlers.notGuest(st, r);
            JsonObject e = new JsonObject();
            e.addProperty("teamId", r.session.teamId);
            e.addProperty("creatorId", r.session.userId);
            e.addProperty("created", Store.now());
            e.add("invitations", new JsonArray());
            saveEvent(st, r, e);
            JsonObject feed = new JsonObject();
            feed.addProperty("creatorId", r.session.userId);
            feed.addProperty("teamId", r.session.teamId);
            feed.addProperty("calendarEventId", l(e, "id"));
            feed.add("description", e.get("title"));
            FeedHandlers.publish(st, feed);
            JsonObject out = new JsonObject();
            out.addProperty("id", l(e, "id"));
            return out;
        });
        srv.on("PUT", "/mcalendar-events/update", r -> {
            MapHandlers.notGuest(st, r);
            saveEvent(st, r, MapHandlers.inTeam(st, r, "events", l(r.json(), "id")));
            return null;
        });
        srv.on("PUT", "/mcalendar-events/invitation", r -> {
            JsonObject req = r.json();
            JsonObject e = MapHandlers.inTeam(st, r, "events", l(req, "eventId"));
            for (JsonElement i : e.getAsJsonArray("invitations")) {
                JsonObject inv = i.getAsJsonObject();
                if (l(inv, "id") == l(req, "invitationId")) {
                    String who = s(st.get("teams", r.session.teamId), "whoCanAnswerInCalendar");
                    if (l(inv, "userId") != r.session.userId && !"EVERYBODY".equals(who)
                            && !("PERSON_AND_TEAMADMIN".equals(who) && MapHandlers.admin(st, r))) {
                        throw new StandInServer.ApiError(403, "NotHavePermissionException", "Not your invitation");
                    }
                    copy(req, inv, "answer", "comment");
                    e.addProperty("updated", Store.now());
                    return invitation(st, inv, l(e, "id"));
                }
            }
            throw new StandInServer.ApiError(404, "NotFoundException", "No invitation " + l(req, "invitationId"));
        });

        srv.on("POST", "/mconversation/create", r -> {
            JsonObject req = r.partJson("body");
            JsonObject c = new JsonObject();
            c.add("subject", req.get("subject"));
            JsonArray participants = new JsonArray();
            participants.add(r.session.userId);
            if (req.has("contacts") && req.get("contacts").isJsonArray()) {
                for (JsonElement id : req.getAsJsonArray("contacts")) {
                    st.get("users", id.getAsLong());
                    if (!participants.contains(id)) {
                        participants.add(id.getAsLong());
                    }
                }
            }
            c.add("participants", participants);
            c.add("disabledFor", new JsonArray());
            st.insert("conversations", c);
            post(st, r, c, s(req, "subject"), s(req, "text"));
            return conversation(st, c, r.session.userId);
        });
        srv.on("GET", "/mconversation/unread-ids", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : myConversations(st, r.session.userId)) {
                if (!read(st, c, r.session.userId)) {
                    out.add(l(c, "id"));
                }
            }
            return out;
        });
        srv.on("GET", "/mconversation", r -> {
            long cursor = r.q("currentId", 0);
            long size = r.q("pageSize", 20);
            JsonArray out = new JsonArray();
            for (JsonObject c : myConversations(st, r.session.userId)) {
                if ((cursor <= 0 || l(c, "id") < cursor) && out.size() < size) {
                    out.add(conversation(st, c, r.session.userId));
                }
            }
            return out;
        });
        srv.on("GET", "/mconversation/{#}", r -> {
            conversationOf(st, r, r.id(0));
            JsonArray out = new JsonArray();
            boolean wasUnread = false;
            for (JsonObject item : st.where("items", i -> l(i, "conversationId") == r.id(0))) {
                JsonArray readers = item.getAsJsonArray("readers");
                if (!readers.contains(new com.google.gson.JsonPrimitive(r.session.userId))) {
                    readers.add(r.session.userId);
                    wasUnread = true;
                }
                out.add(conversationItem(st, item));
            }
            if (wasUnread) {
                st.count(r.session.userId, "SYLEDOR", -1);
            }
            return out;
        });
        srv.on("DELETE", "/mconversation/disable/{#}", r -> {
            conversationOf(st, r, r.id(0)).getAsJsonArray("disabledFor").add(r.session.userId);
            return null;
        });
        srv.on("DELETE", "/mconversation/delete-file/{#}", r -> {
            JsonObject item = ownItem(st, r, r.id(0));
            JsonArray files = item.getAsJsonArray("files");
            if (!files.remove(new com.google.gson.JsonPrimitive(r.q("filename")))) {
                throw new StandInServer.ApiError(404, "NotFoundException", "No attachment " + r.q("filename"));
            }
            return null;
        });
        srv.on("DELETE", "/mconversation/delete-post/{#}", r -> {
            ownItem(st, r, r.id(0));
            st.remove("items", r.id(0));
            return null;
        });
        srv.on("PUT", "/mconversation/update-post", r -> {
            JsonObject req = r.json();
            JsonObject item = ownItem(st, r, l(req, "id"));
            copy(req, item, "subject", "text");
            item.addProperty("messageEdited", true);
            item.addProperty("updated", Store.now());
            return conversationItem(st, item);
        });
        srv.on("POST", "/mconversation/reply", r -> {
            JsonObject req = r.json();
            JsonObject c = conversationOf(st, r, l(req, "conversationId"));
            return conversationItem(st, post(st, r, c, s(req, "subject"), s(req, "text")));
        });
        srv.on("POST", "/mconversation/contacts", r -> {
            JsonObject req = r.json();
            JsonObject me = AccountHandlers.me(st, r);
            List<Long> teams = new ArrayList<>();
            if (req.has("teams") && req.get("teams").isJsonArray()) {
                req.getAsJsonArray("teams").forEach(t -> teams.add(t.getAsLong()));
            }
            if (teams.isEmpty()) {
                teams.addAll(st.teamIds(me));
            }
            String text = s(req, "searchString") == null ? "" : s(req, "searchString").toLowerCase();
            JsonArray out = new JsonArray();
            for (JsonObject u : st.table("users").values()) {
                boolean shared = teams.stream().anyMatch(t -> st.roles(me, t) != null && st.roles(u, t) != null);
                if (l(u, "id") != r.session.userId && shared && st.fullName(u).toLowerCase().contains(text)) {
                    JsonObject v = copy(u, new JsonObject(), "id", "imageFilename");
                    v.addProperty("fullName", st.fullName(u));
                    v.addProperty("address", s(u, "city"));
                    out.add(v);
                }
            }
            return out;
        });
    }

    static JsonObject report(Store st, JsonObject rep) {
        JsonObject out = copy(rep, new JsonObject(), "id", "airPressure", "authorId", "created", "endDate", "huntType",
                "lastAuthor", "startDate", "temperature", "text", "title", "updated", "weather", "windDirection",
                "windSpeed", "yearId", "hunters", "dogs");
        JsonArray items = new JsonArray();
        for (JsonObject i : st.where("reportItems", i -> l(i, "reportId") == l(rep, "id"))) {
            items.add(item(st, i));
        }
        out.add("shootingObservations", items);
        return out;
    }

    static JsonObject item(Store st, JsonObject i) {
        JsonObject out = copy(i, new JsonObject(), "id", "reportId", "created", "updated");
        copy(i, out, ITEM_FIELDS);
        out.addProperty("image", s(i, "imageFilename") == null ? null : st.fileUrl("report/" + l(i, "reportId"), s(i, "imageFilename")));
        return out;
    }

    static JsonObject itemOf(Store st, long reportId, long itemId) {
        JsonObject item = st.get("reportItems", itemId);
        if (l(item, "reportId") != reportId) {
            throw new StandInServer.ApiError(404, "NotFoundException", "No item " + itemId + " in report " + reportId);
        }
        return item;
    }

    static List<JsonObject> today(Store st, long teamId) {
        long dayStart = Store.now() / 1000 - Store.now() / 1000 % (24L * 3600);
        return st.where("reports", x -> l(x, "teamId") == teamId && l(x, "endDate") >= dayStart && l(x, "startDate") < dayStart + 24L * 3600);
    }

    /** Today's reports with located shots and observations, as the map draws them. */
    static JsonArray mapHunts(Store st, long teamId) {
        JsonArray out = new JsonArray();
        for (JsonObject rep : today(st, teamId)) {
            JsonObject hunt = new JsonObject();
            hunt.addProperty("id", l(rep, "id"));
            JsonArray items = new JsonArray();
            for (JsonObject i : st.where("reportItems", i -> l(i, "reportId") == l(rep, "id") && s(i, "lat") != null)) {
                JsonObject v = copy(i, new JsonObject(), "id", "lat", "lon", "person", "type", "direction", "updated", "reportId");
                for (JsonObject a : st.where("animals", a -> s(a, "code").equals(s(i, "animalCode")))) {
                    v.addProperty("animalName", s(a, "name"));
                }
                v.addProperty("thumbnailUrl", s(i, "imageFilename") == null ? null
                        : st.fileUrl("report/" + l(rep, "id"), "thumb_" + s(i, "imageFilename")));
                items.add(v);
            }
            hunt.add("shootingObservations", items);
            out.add(hunt);
        }
        return out;
    }

    static Object saveReport(Store st, StandInServer.Req r, JsonObject rep) {
        MapHandlers.notGuest(st, r);
        JsonObject req = r.json();
        boolean created = !rep.has("id");
        copy(req, rep, REPORT_FIELDS);
        JsonArray hunters = new JsonArray();
        if (req.has("hunters") && req.get("hunters").isJsonArray()) {
            for (JsonElement h : req.getAsJsonArray("hunters")) {
                JsonObject v = copy(h.getAsJsonObject(), new JsonObject(), "id");
                v.add("fullName", h.getAsJsonObject().get("name"));
                hunters.add(v);
            }
        }
        JsonArray dogs = new JsonArray();
        if (req.has("dogs") && req.get("dogs").isJsonArray()) {
            for (JsonElement d : req.getAsJsonArray("dogs")) {
                JsonObject v = new JsonObject();
                v.addProperty("id", s(d.getAsJsonObject(), "id"));
                v.add("name", d.getAsJsonObject().get("fullName"));
                dogs.add(v);
            }
        }
        rep.add("hunters", hunters);
        rep.add("dogs", dogs);
        JsonObject me = AccountHandlers.me(st, r);
        rep.addProperty("teamId", r.session.teamId);
        rep.addProperty("lastAuthor", st.fullName(me));
        rep.addProperty("updated", Store.now());
        int year = Instant.ofEpochSecond(l(rep, "startDate") == 0 ? Store.now() / 1000 : l(rep, "startDate")).atZone(ZoneOffset.UTC).getYear();
        List<JsonObject> years = st.where("years", y -> l(y, "teamId") == r.session.teamId && l(y, "year") == year);
        JsonObject y = years.isEmpty() ? null : years.get(0);
        if (y == null) {
            y = new JsonObject();
            y.addProperty("teamId", r.session.teamId);
            y.addProperty("year", year);
            st.insert("years", y);
        }
        rep.addProperty("yearId", l(y, "id"));
        if (created) {
            rep.addProperty("authorId", r.session.userId);
            rep.addProperty("created", Store.now());
            st.insert("reports", rep);
            JsonObject feed = new JsonObject();
            feed.addProperty("creatorId", r.session.userId);
            feed.addProperty("teamId", r.session.teamId);
            feed.addProperty("huntReportId", l(rep, "id"));
            feed.add("description", rep.get("title"));
            FeedHandlers.publish(st, feed);
            feedPicture(st, l(rep, "id"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", l(rep, "id"));
        return out;
    }

    static Object saveItem(Store st, StandInServer.Req r, JsonObject item) {
        MapHandlers.notGuest(st, r);
        MapHandlers.inTeam(st, r, "reports", r.id(0));
        JsonObject req = r.partJson("body");
        copy(req, item, ITEM_FIELDS);
        item.addProperty("reportId", r.id(0));
        item.addProperty("updated", Store.now());
        if (!item.has("created")) {
            item.addProperty("created", Store.now());
        }
        if (!r.files().isEmpty()) {
            item.addProperty("imageFilename", st.saveFile(r.files().get(0)));
        } else if (s(req, "image") == null) {
            item.add("imageFilename", null);
        }
        st.insert("reportItems", item);
        feedPicture(st, r.id(0));
        JsonObject out = new JsonObject();
        out.addProperty("id", l(item, "id"));
        out.add("image", item(st, item).get("image"));
        return out;
    }

    /** The report's feed entries show the photo of its first item that has one, else REPORT_PICTURE. */
    static void feedPicture(Store st, long reportId) {
        List<JsonObject> photos = st.where("reportItems", i -> l(i, "reportId") == reportId && s(i, "imageFilename") != null);
        for (JsonObject f : st.where("feeds", f -> l(f, "huntReportId") == reportId)) {
            f.addProperty("imageFilename", photos.isEmpty() ? REPORT_PICTURE : s(photos.get(0), "imageFilename"));
        }
    }

    static Object linkedFeed(Store st, StandInServer.Req r, String key) {
        for (JsonObject f : st.where("feeds", f -> l(f, key) == r.id(0))) {
            return FeedHandlers.entry(st, f, r.session.userId);
        }
        throw new StandInServer.ApiError(404, "NotFoundException", "No feed entry for " + key + " " + r.id(0));
    }

    static void saveEvent(Store st, StandInServer.Req r, JsonObject e) {
        JsonObject req = r.json();
        for (String k : EVENT_FIELDS) {
            e.add(k, req.get(k));
        }
        e.addProperty("updated", Store.now());
        if (!e.has("id")) {
            st.insert("events", e);
        }
        JsonArray old = e.getAsJsonArray("invitations");
        JsonArray invitations = new JsonArray();
        if (req.has("invitations") && req.get("invitations").isJsonArray()) {
            for (JsonElement i : req.getAsJsonArray("invitations")) {
                JsonObject in = i.getAsJsonObject();
                JsonObject inv = null;
                for (JsonElement o : old) {
                    if (l(o.getAsJsonObject(), "userId") == l(in, "userId")) {
                        inv = o.getAsJsonObject();
                    }
                }
                if (inv == null) {
                    inv = new JsonObject();
                    inv.addProperty("id", st.nextId++);
                    inv.addProperty("userId", l(in, "userId"));
                    if (l(in, "userId") != r.session.userId) {
                        st.count(l(in, "userId"), "CALENDAR:" + r.session.teamId, 1);
                    }
                }
                copy(in, inv, "typeSending");
                invitations.add(inv);
            }
        }
        e.add("invitations", invitations);
    }

    static JsonObject invitation(Store st, JsonObject inv, long eventId) {
        JsonObject out = copy(inv, new JsonObject(), "id", "userId", "answer", "comment", "typeSending");
        out.addProperty("eventId", eventId);
        JsonObject u = st.find("users", l(inv, "userId"));
        out.addProperty("fullName", u == null ? null : st.fullName(u));
        out.add("imageFilename", u == null ? null : u.get("imageFilename"));
        return out;
    }

    /** EHCalendarEvent with its invitations and answer counts. */
    static JsonObject event(Store st, JsonObject e, long viewerId) {
        JsonObject out = copy(e, new JsonObject(), "id", "created", "updated", "creatorId");
        copy(e, out, EVENT_FIELDS);
        JsonObject creator = st.find("users", l(e, "creatorId"));
        out.addProperty("creatorUsername", creator == null ? null : s(creator, "username"));
        int yes = 0, no = 0, maybe = 0, none = 0;
        boolean canAnswer = false;
        JsonArray invitations = new JsonArray();
        for (JsonElement i : e.getAsJsonArray("invitations")) {
            JsonObject inv = i.getAsJsonObject();
            String a = s(inv, "answer") == null ? "" : s(inv, "answer").toUpperCase();
            if (a.equals("YES")) {
                yes++;
            } else if (a.equals("NO")) {
                no++;
            } else if (a.startsWith("MAY")) {
                maybe++;
            } else {
                none++;
            }
            canAnswer |= l(inv, "userId") == viewerId;
            invitations.add(invitation(st, inv, l(e, "id")));
        }
        out.add("invitations", invitations);
        out.addProperty("countYes", yes);
        out.addProperty("countNo", no);
        out.addProperty("countMayBe", maybe);
        out.addProperty("countNoAnswer", none);
        out.addProperty("canAnswer", canAnswer);
        return out;
    }

    static List<JsonObject> myConversations(Store st, long userId) {
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(userId);
        List<JsonObject> out = st.where("conversations", c -> c.getAsJsonArray("participants").contains(me)
                && !c.getAsJsonArray("disabledFor").contains(me));
        out.sort(Comparator.comparingLong((JsonObject c) -> l(c, "id")).reversed());
        return out;
    }

    static JsonObject conversationOf(Store st, StandInServer.Req r, long id) {
        JsonObject c = st.get("conversations", id);
        if (!c.getAsJsonArray("participants").contains(new com.google.gson.JsonPrimitive(r.session.userId))) {
            throw new StandInServer.ApiError(404, "NotFoundException", "No conversation " + id);
        }
        return c;
    }

    static boolean read(Store st, JsonObject c, long userId) {
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(userId);
        return st.where("items", i -> l(i, "conversationId") == l(c, "id")).stream()
                .allMatch(i -> i.getAsJsonArray("readers").contains(me));
    }

    static JsonObject conversation(Store st, JsonObject c, long viewerId) {
        JsonObject out = copy(c, new JsonObject(), "id", "subject");
        long updated = 0;
        for (JsonObject i : st.where("items", i -> l(i, "conversationId") == l(c, "id"))) {
            updated = Math.max(updated, l(i, "updated"));
        }
        out.addProperty("updated", updated);
        out.addProperty("isRead", read(st, c, viewerId));
        JsonArray participants = new JsonArray();
        JsonObject creator = st.find("users", c.getAsJsonArray("participants").get(0).getAsLong());
        out.addProperty("createdByName", creator == null ? null : st.fullName(creator));
        for (JsonElement id : c.getAsJsonArray("participants")) {
            JsonObject u = st.find("users", id.getAsLong());
            if (u != null && u != creator) {
                JsonObject p = copy(u, new JsonObject(), "imageFilename");
                p.addProperty("id", l(c, "id") * 100000 + l(u, "id"));
                p.addProperty("userId", l(u, "id"));
                p.addProperty("fullName", st.fullName(u));
                participants.add(p);
            }
        }
        out.add("participants", participants);
        return out;
    }

    static JsonObject post(Store st, StandInServer.Req r, JsonObject c, String subject, String text) {
        JsonObject item = new JsonObject();
        item.addProperty("conversationId", l(c, "id"));
        item.addProperty("senderId", r.session.userId);
        item.addProperty("subject", subject);
        item.addProperty("text", text);
        item.addProperty("messageType", 0);
        item.addProperty("messageEdited", false);
        item.addProperty("created", Store.now());
        item.addProperty("updated", Store.now());
        JsonArray files = new JsonArray();
        if (r.header("Content-Type") != null && r.header("Content-Type").startsWith("multipart")) {
            for (StandInServer.Part file : r.files()) {
                files.add(st.saveFile(file));
            }
        }
        item.add("files", files);
        JsonArray readers = new JsonArray();
        readers.add(r.session.userId);
        item.add("readers", readers);
        st.insert("items", item);
        for (JsonElement id : c.getAsJsonArray("participants")) {
            if (id.getAsLong() != r.session.userId) {
                st.count(id.getAsLong(), "SYLEDOR", 1);
                c.getAsJsonArray("disabledFor").remove(id);
            }
        }
        return item;
    }

    static JsonObject ownItem(Store st, StandInServer.Req r, long id) {
        JsonObject item = st.get("items", id);
        if (l(item, "senderId") != r.session.userId) {
            throw new StandInServer.ApiError(403, "NotHavePermissionException", "Not your message");
        }
        return item;
    }

    /** EHSyledorConversationItem; attachments are the stored file names joined by commas. */
    static JsonObject conversationItem(Store st, JsonObject i) {
        JsonObject out = copy(i, new JsonObject(), "id", "conversationId", "senderId", "subject", "text", "messageType",
                "created", "updated");
        out.add("edited", i.get("messageEdited"));
        JsonObject sender = st.find("users", l(i, "senderId"));
        out.addProperty("senderName", sender == null ? "" : st.fullName(sender));
        out.add("imageFilename", sender == null ? null : sender.get("imageFilename"));
        List<String> names = new ArrayList<>();
        i.getAsJsonArray("files").forEach(f -> names.add(f.getAsString()));
        out.addProperty("attachments", String.join(",", names));
        JsonArray readers = new JsonArray();
        for (JsonElement id : i.getAsJsonArray("readers")) {
            JsonObject u = st.find("users", id.getAsLong());
            if (u != null) {
                JsonObject v = new JsonObject();
                v.addProperty("userId", id.getAsLong());
                v.addProperty("postId", l(i, "id"));
                v.addProperty("fullName", st.fullName(u));
                readers.add(v);
            }
        }
        out.add("readers", readers);
        return out;
    }
}
