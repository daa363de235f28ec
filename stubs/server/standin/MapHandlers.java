/*
 * Stand-in for the app's own servers (see StandInServer): the live map — dogs, GPS trackers,
 * positions, team chat, map objects (stands, symbols, game cameras, drawings: areas, borders, rectangles,
 * circles, labels, arrows, lines, game areas).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.b;
import static standin.Store.copy;
import static standin.Store.l;
import static standin.Store.s;

class MapHandlers {

    static final String[] TRACKER_FIELDS = {"deviceId", "deviceNumber", "type", "transmissionInterval", "barkIndicator",
            "barkSensitivity", "dogType", "dogWeight", "gpsLevel", "gsmLevel", "isCallable", "isSMSable", "isTurnedOn"};
    static final String[] STAND_FIELDS = {"num", "type", "name", "directions", "description", "renovation", "color", "fontColor"};

    /** A plain green 120x80 PNG standing in for the seed's game-camera pictures. */
    static final byte[] PLACEHOLDER = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAHgAAABQCAIAAABd+SbeAAAAgklEQVR42u3QMQ0AAAgDsAnkwCkWcUE4mlRBU9MciALRohEtWrQF0aIRLVq0BdGiES1aNKJFI1q0aESLRrRo0YgWjWjRohEtGtGiRSNaNKJFi0a0aESLFo1o0YgWLRrRohEtWjSiRSNatGhEi0a0aNGIFo1o0aIRLRrRokUjWjSi/1i4In9RWGI6nAAAAABJRU5ErkJggg==");

    static void register(StandInServer srv) {
        Store st = srv.store;
        for (JsonObject camera : st.table("gameCameras").values()) {
            for (JsonElement image : camera.getAsJsonArray("images")) {
                st.files.put(s(image.getAsJsonObject(), "file"), new Store.StoredFile("image/png", PLACEHOLDER));
            }
        }

        srv.on("GET", "/mdogs", r -> dogs(st, r.session.teamId, r.session.userId));
        srv.on("GET", "/mdogs/{#}", r -> {
            member(st, r, r.id(0));
            return dogs(st, r.id(0), r.session.userId);
        });

        srv.on("GET", "/activity", r -> activity(st, r));
        srv.on("GET", "/positions-chatmessages", r -> activity(st, r));

        srv.on("POST", "/positions", r -> {
            premium(st, r);
            JsonObject req = r.json();
            if (!req.has("latitude")) {
                AccountHandlers.me(st, r).addProperty("lastAlive", Store.now() / 1000);
                return null;
            }
            JsonObject pos = copy(req, new JsonObject(), "huntRole", "latitude", "longitude", "bearing", "accuracy");
            pos.addProperty("userId", r.session.userId);
            pos.addProperty("teamId", r.session.teamId);
            pos.addProperty("updated", Store.now() / 1000);
            st.insert("userPositions", pos);
            return null;
        });

        srv.on("POST", "/mchatmessages", r -> {
            premium(st, r);
            JsonObject msg = copy(r.json(), new JsonObject(), "message", "latitude", "longitude", "isNotification", "shootObservedId");
            JsonObject me = AccountHandlers.me(st, r);
            msg.addProperty("teamId", r.session.teamId);
            msg.addProperty("userId", r.session.userId);
            msg.addProperty("username", s(me, "username"));
            msg.addProperty("updated", Store.now() / 1000);
            msg.addProperty("deleted", false);
            st.insert("chat", msg);
            for (JsonObject u : st.members(r.session.teamId)) {
                if (l(u, "id") != r.session.userId) {
                    st.count(l(u, "id"), "CHAT:" + r.session.teamId, 1);
                }
            }
            return null;
        });

        srv.on("DELETE", "/mchatmessages/delete/{#}", r -> {
            JsonObject msg = inTeam(st, r, "chat", r.id(0));
            if (l(msg, "userId") != r.session.userId && !admin(st, r)) {
                throw new StandInServer.ApiError(403, "NotHavePermissionException", "Not your message");
            }
            msg.addProperty("deleted", true);
            msg.addProperty("updated", Store.now() / 1000);
            return null;
        });

        srv.on("GET", "/mmap/list", r -> {
            premium(st, r);
            JsonObject out = new JsonObject();
            JsonObject settings = new JsonObject();
            settings.addProperty("teamId", r.session.teamId);
            settings.addProperty("typeStandShow", "NUMBER");
            settings.addProperty("pbAvailable", false);
            out.add("mapSettings", settings);
            List<JsonObject> stands = new ArrayList<>();
            for (JsonObject o : st.where("stands", o -> l(o, "teamId") == r.session.teamId)) {
                stands.add(mercator(view(o)));
            }
            out.add("stands", Store.array(stands));
            List<JsonObject> symbols = new ArrayList<>();
            for (JsonObject o : st.where("symbols", o -> l(o, "teamId") == r.session.teamId)) {
                symbols.add(mercator(view(o)));
            }
            out.add("symbols", Store.array(symbols));
            List<JsonObject> cameras = new ArrayList<>();
            for (JsonObject o : st.where("gameCameras", o -> l(o, "teamId") == r.session.teamId)) {
                cameras.add(copy(o, new JsonObject(), "id", "name", "position"));
            }
            out.add("gameCameras", Store.array(cameras));
            for (String kind : new String[]{"areas", "borders", "rectangles", "circles", "labels", "arrows", "lines", "gameAreas"}) {
                List<JsonObject> drawings = new ArrayList<>();
                for (JsonObject o : st.where(kind, o -> l(o, "teamId") == r.session.teamId)) {
                    drawings.add("borders".equals(kind) ? bounded(drawing(view(o))) : drawing(view(o)));
                }
                out.add(kind, Store.array(drawings));
            }
            for (String empty : new String[]{"images", "mapLayers"}) {
                out.add(empty, new JsonArray());
            }
            return out;
        });

        srv.on("POST", "/mmap/huntstand/create", r -> saveObject(st, r, "stands", "stand", STAND_FIELDS, new JsonObject()));
        srv.on("PUT", "/mmap/huntstand/update/{#}", r ->
                saveObject(st, r, "stands", "stand", STAND_FIELDS, inTeam(st, r, "stands", r.id(0))));
        srv.on("DELETE", "/mmap/huntstand/delete/{#}", r -> deleteObject(st, r, "stands"));
        srv.on("POST", "/mmap/huntsymbol/create", r ->
                saveObject(st, r, "symbols", "symbol", new String[]{"type", "name", "description"}, new JsonObject()));
        srv.on("PUT", "/mmap/huntsymbol/update/{#}", r ->
                saveObject(st, r, "symbols", "symbol", new String[]{"type", "name", "description"}, inTeam(st, r, "symbols", r.id(0))));
        srv.on("DELETE", "/mmap/huntsymbol/delete/{#}", r -> deleteObject(st, r, "symbols"));

        srv.on("GET", "/mmap/game-camera-info/{#}", r -> {
            premium(st, r);
            JsonObject camera = inTeam(st, r, "gameCameras", r.id(0));
            List<JsonObject> images = cameraImages(st, camera);
            JsonObject out = new JsonObject();
            out.addProperty("id", l(camera, "id"));
            out.add("lastImage", images.isEmpty() ? null : images.get(0));
            out.addProperty("totalCount", images.size());
            long dayStart = (Store.now() - Store.now() % (24L * 3600 * 1000)) / 1000;
            out.addProperty("countToday", images.stream().filter(i -> l(i, "created") >= dayStart).count());
            return out;
        });

        srv.on("GET", "/mmap/game-camera-images/{#}", r -> {
            premium(st, r);
            long current = r.q("currentImageId", 0);
            long pageSize = r.q("pageSize", 20);
            Map<Long, JsonArray> days = new LinkedHashMap<>();
            int n = 0;
            for (JsonObject image : cameraImages(st, inTeam(st, r, "gameCameras", r.id(0)))) {
                if ((current > 0 && l(image, "id") >= current) || n >= pageSize) {
                    continue;
                }
                n++;
                long day = l(image, "created") - l(image, "created") % (24L * 3600);
                days.computeIfAbsent(day, k -> new JsonArray()).add(image);
            }
            JsonArray out = new JsonArray();
            days.forEach((day, list) -> {
                JsonObject d = new JsonObject();
                d.addProperty("date", day);
                d.add("images", list);
                out.add(d);
            });
            return out;
        });

        srv.on("GET", "/msettings/etracks", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.table("trackers").values()) {
                if (visible(t, r.session.teamId)) {
                    out.add(tracker(st, t, r.session.teamId, r.session.userId));
                }
            }
            return out;
        });
        srv.on("GET", "/msettings/etrack/{*}", r -> tracker(st, trackerByDevice(st, r.arg(0)), r.session.teamId, r.session.userId));
        srv.on("POST", "/msettings/etrack/visible/{*}/{#}", r -> {
            JsonObject t = owned(st, r, r.arg(0));
            JsonArray teams = t.getAsJsonArray("visibleTeams");
            JsonElement team = new com.google.gson.JsonPrimitive(r.id(1));
            if (!teams.remove(team)) {
                teams.add(team);
            }
            return null;
        });
        srv.on("POST", "/msettings/etrack/restart/{*}", r -> {
            owned(st, r, r.arg(0)).addProperty("isTurnedOn", true);
            return null;
        });
        srv.on("POST", "/msettings/etrack/shutdown/{*}", r -> {
            owned(st, r, r.arg(0)).addProperty("isTurnedOn", false);
            return null;
        });
        srv.on("POST", "/msettings/etrack/transmission-interval/{*}/{#}", r -> {
            owned(st, r, r.arg(0)).addProperty("transmissionInterval", r.id(1));
            return null;
        });
        srv.on("POST", "/mtrackers/set-bark-indicator", r -> {
            JsonObject req = r.json();
            copy(req, owned(st, r, s(req, "deviceId")), "barkIndicator", "barkSensitivity", "dogType", "dogWeight");
            return null;
        });
        srv.on("POST", "/mtrackers/set-track-color", r -> {
            JsonObject req = r.json();
            owned(st, r, s(req, "deviceId"));
            for (JsonObject dog : st.where("dogs", d -> s(req, "deviceId").equals(s(d, "deviceId")))) {
                dog.addProperty("trackColor", s(req, "trackColor"));
            }
            return null;
        });

        srv.on("GET", "/mtrackers", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.where("trackers", t -> l(t, "ownerId") == r.session.userId)) {
                out.add(eTracker(st, t, r.session.userId));
            }
            return out;
        });
        srv.on("GET", "/mtrackers/template-for-creation", r -> {
            JsonObject blank = new JsonObject();
            blank.add("visibleTeams", new JsonArray());
            JsonObject out = eTracker(st, blank, r.session.userId);
            out.remove("id");
            return out;
        });
        srv.on("GET", "/mtrackers/device-number-by-device-id/{*}", r -> {
            JsonObject out = new JsonObject();
            JsonObject t = null;
            for (JsonObject c : st.where("devices", c -> r.arg(0).equals(s(c, "deviceId")))) {
                t = c;
            }
            out.addProperty("status", t == null ? "NOT_FOUND" : "FOUND");
            out.addProperty("deviceNumber", t == null ? null : s(t, "deviceNumber"));
            return out;
        });
        srv.on("GET", "/mtrackers/{#}", r -> {
            JsonObject t = st.get("trackers", r.id(0));
            if (l(t, "ownerId") != r.session.userId) {
                throw new StandInServer.ApiError(403, "NotHavePermissionException", "Not your tracker");
            }
            return eTracker(st, t, r.session.userId);
        });
        srv.on("POST", "/mtrackers", r -> {
            JsonObject req = r.json();
            JsonObject t;
            if (l(req, "id") > 0) {
                t = st.get("trackers", l(req, "id"));
                if (l(t, "ownerId") != r.session.userId) {
                    throw new StandInServer.ApiError(403, "NotHavePermissionException", "Not your tracker");
                }
            } else {
                t = new JsonObject();
                t.addProperty("ownerId", r.session.userId);
                t.addProperty("isTurnedOn", true);
                t.addProperty("isCallable", false);
                t.addProperty("isSMSable", false);
                t.addProperty("needSubscription", false);
                t.add("visibleTeams", new JsonArray());
                st.insert("trackers", t);
            }
            copy(req, t, "deviceId", "deviceNumber", "name", "isCallable", "isSMSable");
            // whether the collar's SIM takes calls and texts is the server's knowledge of the device
            for (JsonObject device : st.where("devices", d -> s(d, "deviceId").equals(s(req, "deviceId")))) {
                copy(device, t, "isCallable", "isSMSable");
            }
            if (req.has("teams") && req.get("teams").isJsonArray()) {
                JsonArray visible = new JsonArray();
                for (JsonElement e : req.getAsJsonArray("teams")) {
                    JsonObject team = e.getAsJsonObject();
                    long teamId = l(team, "teamId");
                    if (b(team, "selected")) {
                        visible.add(teamId);
                    }
                    for (JsonObject dog : st.where("dogs", d -> l(d, "teamId") == teamId)) {
                        if (l(dog, "id") == l(team, "dogId")) {
                            dog.addProperty("deviceId", s(t, "deviceId"));
                        } else if (s(t, "deviceId") != null && s(t, "deviceId").equals(s(dog, "deviceId"))) {
                            dog.add("deviceId", null);
                        }
                    }
                }
                t.add("visibleTeams", visible);
            }
            return eTracker(st, t, r.session.userId);
        });
    }

    /** Refuses what premium gates when the session's team is unpaid (memberStatus BASIC). */
    static void premium(Store st, StandInServer.Req r) {
        JsonObject team = st.find("teams", r.session.teamId);
        if (team == null) {
            throw new StandInServer.ApiError(404, "NotFoundTeamException", "No current team");
        }
        if ("BASIC".equalsIgnoreCase(s(team, "memberStatus"))) {
            throw new StandInServer.ApiError(403, "FreeUserNotAllowedException", "This is a premium feature");
        }
    }

    static void member(Store st, StandInServer.Req r, long teamId) {
        if (st.roles(AccountHandlers.me(st, r), teamId) == null) {
            throw new StandInServer.ApiError(404, "NotFoundTeamException", "Not a member of team " + teamId);
        }
    }

    static boolean admin(Store st, StandInServer.Req r) {
        return st.hasRole(AccountHandlers.me(st, r), r.session.teamId, "ROLE_TEAMADMIN");
    }

    static void notGuest(Store st, StandInServer.Req r) {
        if (st.hasRole(AccountHandlers.me(st, r), r.session.teamId, "ROLE_GUEST")) {
            throw new StandInServer.ApiError(403, "NotHavePermissionException", "Guests may not do this");
        }
    }

    /** A record of the session's team, or 404. */
    static JsonObject inTeam(Store st, StandInServer.Req r, String table, long id) {
        JsonObject o = st.get(table, id);
        if (l(o, "teamId") != r.session.teamId) {
            throw new StandInServer.ApiError(404, "NotFoundException", table + " " + id + " not found");
        }
        return o;
    }

    static JsonObject view(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.remove("teamId");
        return out;
    }

    /** Stands and symbols reach the app with web-mercator metres in their latitude/longitude. */
    static JsonObject mercator(JsonObject o) {
        JsonObject at = o.has("position") && o.get("position").isJsonObject() ? o.getAsJsonObject("position") : o;
        if (at.has("latitude") && at.has("longitude")) {
            double half = 2.0037508342789244E7;
            double lat = at.get("latitude").getAsDouble();
            at.addProperty("latitude", Math.log(Math.tan(Math.toRadians(lat) / 2 + Math.PI / 4)) / Math.PI * half);
            at.addProperty("longitude", at.get("longitude").getAsDouble() / 180 * half);
        }
        return o;
    }

    /** A drawing's points (its corners, centre or label point included) reach the app in web-mercator metres too. */
    static JsonObject drawing(JsonObject o) {
        for (String key : new String[]{"nePosition", "swPosition", "centerPosition"}) {
            if (o.has(key)) {
                mercator(o.getAsJsonObject(key));
            }
        }
        if (o.has("positions")) {
            for (JsonElement p : o.getAsJsonArray("positions")) {
                mercator(p.getAsJsonObject());
            }
        }
        return mercator(o);
    }

    /** A border's tile area: the web-mercator box around its points (west, south, east, north), which the app reads as its bounds. */
    static JsonObject bounded(JsonObject border) {
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (JsonElement p : border.getAsJsonArray("positions")) {
            double x = p.getAsJsonObject().get("longitude").getAsDouble();
            double y = p.getAsJsonObject().get("latitude").getAsDouble();
            box = new double[]{Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y)};
        }
        JsonArray bounds = new JsonArray();
        for (double edge : box) {
            bounds.add(edge);
        }
        border.add("bounds", bounds);
        return border;
    }

    static Object saveObject(Store st, StandInServer.Req r, String table, String partName, String[] fields, JsonObject o) {
        premium(st, r);
        notGuest(st, r);
        JsonObject req = r.partJson(partName);
        copy(req, o, fields);
        if (req.has("todo") && !req.has("renovation") && "stands".equals(table)) {
            o.add("renovation", req.get("todo"));
        }
        if (req.has("y") && !req.has("latitude")) {
            // the app sends web-mercator metres
            double half = 2.0037508342789244E7;
            req.addProperty("latitude", Math.toDegrees(2 * Math.atan(Math.exp(req.get("y").getAsDouble() / half * Math.PI)) - Math.PI / 2));
            req.addProperty("longitude", req.get("x").getAsDouble() * 180 / half);
        }
        if (req.has("latitude")) {
            if ("stands".equals(table)) {
                o.add("position", copy(req, new JsonObject(), "latitude", "longitude"));
            } else {
                copy(req, o, "latitude", "longitude");
            }
        }
        if (b(req, "imageDeleted") || b(req, "deleteImage")) {
            o.add("imageFilename", null);
        }
        for (StandInServer.Part file : r.files()) {
            o.addProperty("imageFilename", st.saveFile(file));
        }
        o.addProperty("teamId", r.session.teamId);
        o.addProperty("updated", Store.now());
        return mercator(view(st.insert(table, o)));
    }

    static Object deleteObject(Store st, StandInServer.Req r, String table) {
        premium(st, r);
        notGuest(st, r);
        inTeam(st, r, table, r.id(0));
        st.remove(table, r.id(0));
        return null;
    }

    static List<JsonObject> cameraImages(Store st, JsonObject camera) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : camera.getAsJsonArray("images")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject v = copy(i, new JsonObject(), "id", "title");
            // the app reads image times and days in seconds, as the feed's times
            v.addProperty("created", l(i, "created") / 1000);
            v.addProperty("imageFilepath", st.fileUrl("camera", s(i, "file")));
            v.addProperty("thumbImageFilepath", st.fileUrl("camera", "thumb_" + s(i, "file")));
            out.add(v);
        }
        out.sort(Comparator.comparingLong((JsonObject i) -> l(i, "id")).reversed());
        return out;
    }

    static JsonArray dogs(Store st, long teamId, long viewerId) {
        JsonArray out = new JsonArray();
        for (JsonObject dog : st.where("dogs", d -> l(d, "teamId") == teamId)) {
            JsonObject v = copy(dog, new JsonObject(), "id", "name", "breed", "misc", "ownerId", "imageFilename", "trackColor", "deviceId");
            JsonObject owner = st.find("users", l(dog, "ownerId"));
            v.addProperty("owner", owner == null ? null : st.fullName(owner));
            JsonObject tracker = s(dog, "deviceId") == null ? null : trackerOrNull(st, s(dog, "deviceId"));
            if (tracker != null) {
                v.add("tracker", tracker(st, tracker, teamId, viewerId));
                v.addProperty("trackerOwnerId", l(tracker, "ownerId"));
                JsonObject pos = lastDogPosition(st, l(dog, "id"));
                if (pos != null) {
                    v.add("battery", pos.get("battery"));
                }
            }
            out.add(v);
        }
        return out;
    }

    static JsonObject trackerOrNull(Store st, String deviceId) {
        for (JsonObject t : st.table("trackers").values()) {
            if (deviceId.equals(s(t, "deviceId"))) {
                return t;
            }
        }
        return null;
    }

    static JsonObject trackerByDevice(Store st, String deviceId) {
        JsonObject t = trackerOrNull(st, deviceId);
        if (t == null) {
            throw new StandInServer.ApiError(404, "NotFoundException", "No tracker " + deviceId);
        }
        return t;
    }

    static JsonObject owned(Store st, StandInServer.Req r, String deviceId) {
        JsonObject t = trackerByDevice(st, deviceId);
        if (l(t, "ownerId") != r.session.userId) {
            throw new StandInServer.ApiError(403, "NotHavePermissionException", "Only the tracker owner may change it");
        }
        return t;
    }

    static boolean visible(JsonObject tracker, long teamId) {
        return tracker.getAsJsonArray("visibleTeams").contains(new com.google.gson.JsonPrimitive(teamId));
    }

    /** EHTracker as the map and the dog dialog read it. */
    static JsonObject tracker(Store st, JsonObject t, long teamId, long viewerId) {
        JsonObject out = copy(t, new JsonObject(), TRACKER_FIELDS);
        String[] colors = {"#FF0000", "#FF0000", "#FFA500", "#FFFF00", "#00FF00", "#00FF00"};
        int gps = (int) l(t, "gpsLevel");
        int gsm = (int) l(t, "gsmLevel");
        out.addProperty("gpsLevelColor", colors[Math.max(0, Math.min(5, gps))]);
        out.addProperty("gsmLevelColor", colors[Math.max(0, Math.min(5, gsm))]);
        out.addProperty("gpsSignal", gps * 20 + "%");
        out.addProperty("gsmSignal", gsm * 20 + "%");
        out.addProperty("isFollowed", false);
        out.addProperty("isVisibleForCurrentTeam", visible(t, teamId));
        JsonArray teams = new JsonArray();
        for (long id : st.teamIds(st.get("users", l(t, "ownerId")))) {
            JsonObject v = new JsonObject();
            v.addProperty("teamId", id);
            v.addProperty("teamName", s(st.get("teams", id), "name"));
            v.addProperty("isVisible", visible(t, id));
            teams.add(v);
        }
        out.add("isVisibleForTeams", teams);
        out.addProperty("ownerId", l(t, "ownerId"));
        return out;
    }

    /** ETracker as the owner's tracker list and editor read it. */
    static JsonObject eTracker(Store st, JsonObject t, long ownerId) {
        JsonObject out = copy(t, new JsonObject(), "id", "deviceId", "deviceNumber", "name", "needSubscription", "isCallable", "isSMSable");
        long last = 0;
        JsonArray teams = new JsonArray();
        for (long teamId : st.teamIds(st.get("users", ownerId))) {
            JsonObject team = st.get("teams", teamId);
            JsonObject v = new JsonObject();
            v.addProperty("teamId", teamId);
            v.addProperty("teamName", s(team, "name"));
            v.addProperty("isBasic", "BASIC".equalsIgnoreCase(s(team, "memberStatus")));
            v.addProperty("selected", visible(t, teamId));
            v.addProperty("created", l(t, "created"));
            JsonArray available = new JsonArray();
            for (JsonObject dog : st.where("dogs", d -> l(d, "teamId") == teamId)) {
                available.add(copy(dog, new JsonObject(), "id", "name"));
                if (s(t, "deviceId") != null && s(t, "deviceId").equals(s(dog, "deviceId"))) {
                    v.addProperty("dogId", l(dog, "id"));
                    v.addProperty("dogName", s(dog, "name"));
                    JsonObject pos = lastDogPosition(st, l(dog, "id"));
                    last = pos == null ? last : Math.max(last, l(pos, "updated") * 1000);
                }
            }
            v.add("availableDogs", available);
            teams.add(v);
        }
        out.addProperty("lastUpdate", last);
        out.add("teams", teams);
        return out;
    }

    static JsonObject lastDogPosition(Store st, long dogId) {
        JsonObject last = null;
        for (JsonObject p : st.where("dogPositions", p -> l(p, "dogId") == dogId)) {
            if (last == null || l(p, "updated") >= l(last, "updated")) {
                last = p;
            }
        }
        return last;
    }

    /**
     * The positions of a track (its latest last) that this session was not sent yet, and the latest: a phone stores
     * each by its id, so the trails it draws hold each point once.
     */
    static List<JsonObject> unsent(Store.Session session, String table, List<JsonObject> track) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < track.size(); i++) {
            if (session.sent.add(table + ":" + l(track.get(i), "id")) || i == track.size() - 1) {
                out.add(track.get(i));
            }
        }
        return out;
    }

    static JsonObject activity(Store st, StandInServer.Req r) {
        premium(st, r);
        long teamId = r.session.teamId;
        JsonObject out = new JsonObject();
        Map<Long, List<JsonObject>> tracks = new LinkedHashMap<>();
        for (JsonObject p : st.where("userPositions", p -> l(p, "teamId") == teamId && l(p, "userId") != r.session.userId)) {
            JsonObject user = st.find("users", l(p, "userId"));
            if (user != null && st.roles(user, teamId) != null) {
                JsonObject v = view(p);
                v.addProperty("username", s(user, "username"));
                tracks.computeIfAbsent(l(p, "userId"), k -> new ArrayList<>()).add(v);
            }
        }
        List<JsonObject> positions = new ArrayList<>();
        for (List<JsonObject> track : tracks.values()) {
            positions.addAll(unsent(r.session, "userPositions", track));
        }
        out.add("positions", Store.array(positions));
        List<JsonObject> chat = new ArrayList<>();
        for (JsonObject m : st.where("chat", m -> l(m, "teamId") == teamId)) {
            chat.add(view(m));
        }
        out.add("chatmessages", Store.array(chat));
        JsonArray dogPositions = new JsonArray();
        for (JsonObject dog : st.where("dogs", d -> l(d, "teamId") == teamId && s(d, "deviceId") != null)) {
            JsonObject tracker = trackerOrNull(st, s(dog, "deviceId"));
            JsonObject pos = lastDogPosition(st, l(dog, "id"));
            if (tracker != null && visible(tracker, teamId) && pos != null) {
                List<JsonObject> track = st.where("dogPositions", p -> l(p, "dogId") == l(dog, "id"));
                track.remove(pos);
                track.add(pos);
                unsent(r.session, "dogPositions", track).forEach(dogPositions::add);
            }
        }
        out.add("dogPositions", dogPositions);
        out.add("hunts", TeamHandlers.mapHunts(st, teamId));
        return out;
    }
}
