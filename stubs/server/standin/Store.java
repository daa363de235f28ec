/*
 * Stand-in for the app's own servers (see StandInServer): the in-memory state, loaded from seed.json.
 * Records are kept as Gson JsonObjects in named tables; the handlers turn them into the app's JSON.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {

    public static class Session {
        public String token;
        public long userId;
        public long teamId;
        /** The positions this session was sent ("table:id") since its last team switch. */
        public final Set<String> sent = new HashSet<>();
    }

    public static class StoredFile {
        public final String type;
        public final byte[] data;

        public StoredFile(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    public final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** Uploaded files by stored name; served at any URL whose last segment is the name (optionally "thumb_"-prefixed). */
    public final Map<String, StoredFile> files = new HashMap<>();
    /** Follow relations "from>to" to state NEW / FOLLOW / BLOCKED / UNFOLLOW. */
    public final Map<String, String> follows = new HashMap<>();
    public final Set<String> likes = new HashSet<>();
    public final Set<String> groupFollows = new HashSet<>();
    /** Unread counters per user: FEED, SYLEDOR, CALENDAR:teamId, CHAT:teamId. */
    public final Map<Long, Map<String, Integer>> counters = new HashMap<>();
    public final JsonObject translations;
    public final JsonObject seed;
    public String baseUrl = "http://127.0.0.1";
    long nextId = 1000;

    public Store(File seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        File tr = new File(seedFile.getParentFile(), "translations.json");
        translations = JsonParser.parseString(new String(Files.readAllBytes(tr.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : seed.keySet()) {
            JsonElement e = seed.get(name);
            if (!e.isJsonArray()) {
                continue;
            }
            for (JsonElement item : e.getAsJsonArray()) {
                if (!item.isJsonObject()) {
                    continue;
                }
                JsonObject o = item.getAsJsonObject();
                switch (name) {
                    case "likes":
                        likes.add(l(o, "feedId") + ":" + l(o, "userId"));
                        break;
                    case "groupFollows":
                        groupFollows.add(l(o, "userId") + ":" + l(o, "groupId"));
                        break;
                    case "follows":
                        follows.put(l(o, "from") + ">" + l(o, "to"), s(o, "state"));
                        break;
                    default:
                        if (o.has("id") && o.get("id").getAsJsonPrimitive().isNumber()) {
                            insert(name, o.deepCopy());
                        } else {
                            // records keyed by their own text (animals, hunt types) keep it as it is
                            table(name).put(nextId++, o.deepCopy());
                        }
                }
            }
        }
        // seeded positions are served as recent: the newest is taken at the start, the others keep their age to it
        List<JsonObject> positions = where("dogPositions", p -> true);
        positions.addAll(where("userPositions", p -> true));
        long newest = 0;
        for (JsonObject p : positions) {
            newest = Math.max(newest, l(p, "updated"));
        }
        for (JsonObject p : positions) {
            p.addProperty("updated", l(p, "updated") + now() / 1000 - newest);
        }
    }

    public TreeMap<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    public JsonObject find(String table, long id) {
        return table(table).get(id);
    }

    public JsonObject get(String table, long id) {
        JsonObject o = find(table, id);
        if (o == null) {
            throw new StandInServer.ApiError(404, "NotFoundException", table + " " + id + " not found");
        }
        return o;
    }

    public JsonObject insert(String table, JsonObject o) {
        if (!o.has("id") || o.get("id").isJsonNull() || l(o, "id") <= 0) {
            o.addProperty("id", nextId++);
        }
        nextId = Math.max(nextId, l(o, "id") + 1);
        table(table).put(l(o, "id"), o);
        return o;
    }

    public JsonObject remove(String table, long id) {
        JsonObject o = table(table).remove(id);
        if (o == null) {
            throw new StandInServer.ApiError(404, "NotFoundException", table + " " + id + " not found");
        }
        return o;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public Session newSession(long userId, long teamId) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString();
        s.userId = userId;
        s.teamId = teamId;
        sessions.put(s.token, s);
        return s;
    }

    /** Roles of a user in a team, or null when not a member. */
    public JsonArray roles(JsonObject user, long teamId) {
        for (JsonElement m : user.getAsJsonArray("memberships")) {
            if (l(m.getAsJsonObject(), "teamId") == teamId) {
                return m.getAsJsonObject().getAsJsonArray("roles");
            }
        }
        return null;
    }

    public boolean hasRole(JsonObject user, long teamId, String role) {
        JsonArray roles = roles(user, teamId);
        return roles != null && roles.toString().contains("\"" + role + "\"");
    }

    public List<JsonObject> members(long teamId) {
        return where("users", u -> roles(u, teamId) != null);
    }

    public List<Long> teamIds(JsonObject user) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement m : user.getAsJsonArray("memberships")) {
            ids.add(l(m.getAsJsonObject(), "teamId"));
        }
        return ids;
    }

    public void addMember(JsonObject user, long teamId, String role) {
        if (roles(user, teamId) != null) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("teamId", teamId);
        JsonArray roles = new JsonArray();
        roles.add(role);
        m.add("roles", roles);
        user.getAsJsonArray("memberships").add(m);
    }

    public JsonObject userByName(String name) {
        for (JsonObject u : table("users").values()) {
            if (name != null && (name.equalsIgnoreCase(s(u, "username")) || name.equalsIgnoreCase(s(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    public void count(long userId, String key, int delta) {
        Map<String, Integer> c = counters.computeIfAbsent(userId, k -> new HashMap<>());
        c.put(key, Math.max(0, c.getOrDefault(key, 0) + delta));
    }

    public int counter(long userId, String key) {
        return counters.getOrDefault(userId, new HashMap<>()).getOrDefault(key, 0);
    }

    /** Stores an upload under a fresh name and returns the name. */
    public String saveFile(StandInServer.Part part) {
        String original = part.filename == null ? "upload.jpg" : part.filename;
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
        String name = "f" + (nextId++) + ext;
        files.put(name, new StoredFile(part.type == null || part.type.startsWith("multipart") ? "image/jpeg" : part.type, part.data));
        return name;
    }

    public String fileUrl(String folder, String name) {
        return name == null ? null : baseUrl + "/files/" + folder + "/" + name;
    }

    public String fullName(JsonObject user) {
        return (s(user, "firstName") + " " + s(user, "lastName")).trim();
    }

    /** How far this server's clock is ahead of the machine's: a phone's host moves it as the phone's time passes. */
    public static volatile long clockOffset;

    public static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** Copies the listed keys that are present in from onto to. */
    public static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k).deepCopy());
            }
        }
        return to;
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
