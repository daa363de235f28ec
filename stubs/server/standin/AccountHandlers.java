/*
 * Stand-in for the app's own servers (see StandInServer): login, sign-up, teams, users, guest codes,
 * settings, counters, the translation host, the support host and the file server.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import static standin.Store.copy;
import static standin.Store.l;
import static standin.Store.s;

class AccountHandlers {

    static final Random RANDOM = new Random();

    static void register(StandInServer srv) {
        Store st = srv.store;

        srv.open("POST", "/mlogin", r -> {
            JsonObject req = r.json();
            JsonObject user;
            if (s(req, "fbAccessToken") != null) {
                user = null;
                for (JsonObject u : st.table("users").values()) {
                    if (s(req, "fbAccessToken").equals(s(u, "fbAccessToken"))) {
                        user = u;
                    }
                }
                if (user == null) {
                    throw new StandInServer.ApiError(401, "SocialAccountNotConnectedException", "No account is connected to this Facebook user");
                }
            } else {
                user = st.userByName(s(req, "username"));
                if (user == null) {
                    throw new StandInServer.ApiError(401, "InvalidUsernameOrPasswordException", "The email/username does not exist");
                }
                if (!String.valueOf(s(user, "password")).equals(s(req, "password"))) {
                    throw new StandInServer.ApiError(401, "InvalidUsernameOrPasswordException", "The password is wrong");
                }
            }
            if (s(req, "language") != null) {
                user.addProperty("language", s(req, "language"));
            }
            return loggedIn(st, user);
        });

        srv.open("POST", "/msignup", r -> {
            JsonObject req = r.json();
            String email = s(req, "email");
            if (email == null || email.isEmpty() || s(req, "password") == null || s(req, "password").isEmpty()) {
                throw new StandInServer.ApiError(400, "InvalidDataException", "E-mail and password are required");
            }
            if (st.userByName(email) != null) {
                throw new StandInServer.ApiError(409, "DuplicateAccountException", "An account with this e-mail exists");
            }
            JsonObject user = newUser(st, email, s(req, "firstName"), s(req, "lastName"), s(req, "lang"));
            user.addProperty("password", s(req, "password"));
            for (JsonObject inv : st.where("invitations", i -> email.equalsIgnoreCase(s(i, "email")))) {
                st.addMember(user, l(inv, "teamId"), s(inv, "role"));
                st.remove("invitations", l(inv, "id"));
            }
            return null;
        });

        srv.open("POST", "/msignup/temp-guest/{*}", r -> {
            JsonObject code = validGuestCode(st, r.arg(0));
            JsonObject details = r.json();
            String email = s(details, "email");
            if (email == null || email.isEmpty()) {
                throw new StandInServer.ApiError(400, "InvalidDataException", "E-mail is required");
            }
            JsonObject known = st.userByName(email);
            for (JsonElement joined : code.getAsJsonArray("joined")) {
                if (known != null && l(joined.getAsJsonObject(), "id") == l(known, "id")) {
                    return loggedIn(st, known);
                }
            }
            if (known != null) {
                throw new StandInServer.ApiError(409, "DuplicateGuestAccountException", "A guest account with this e-mail exists");
            }
            JsonObject user = newUser(st, email, s(details, "firstName"), s(details, "lastName"), s(details, "lang"));
            user.addProperty("expiredDate", l(code, "endDate"));
            st.addMember(user, l(code, "teamId"), "ROLE_GUEST");
            joinCode(st, code, user);
            return loggedIn(st, user);
        });

        srv.on("POST", "/mlogout", r -> {
            st.sessions.remove(r.session.token);
            return null;
        });

        srv.on("GET", "/mswitch-team/{#}", r -> {
            JsonObject user = me(st, r);
            if (st.roles(user, r.id(0)) == null) {
                throw new StandInServer.ApiError(404, "NotFoundTeamException", "Not a member of team " + r.id(0));
            }
            r.session.teamId = r.id(0);
            // the app wipes its positions on a switch: each is sent again
            r.session.sent.clear();
            JsonObject out = new JsonObject();
            out.addProperty("teamId", r.session.teamId);
            out.addProperty("teamName", s(st.get("teams", r.session.teamId), "name"));
            out.addProperty("fileServerUrl", st.baseUrl + "/files");
            out.add("roles", st.roles(user, r.session.teamId).deepCopy());
            out.add("teams", teams(st, user));
            out.add("msgcounters", counters(st, user));
            return out;
        });

        srv.on("GET", "/musers", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : st.members(r.session.teamId)) {
                out.add(user(st, u, r.session.teamId));
            }
            return out;
        });

        srv.on("POST", "/musers/update", r -> {
            JsonObject req = r.json();
            JsonObject user = me(st, r);
            copy(req, user, "firstName", "lastName", "hunterDescription", "mobile");
            if (req.has("address") && req.get("address").isJsonObject()) {
                JsonObject a = req.getAsJsonObject("address");
                copy(a, user, "address", "zip", "city");
                if (a.has("country") && a.get("country").isJsonObject()) {
                    user.addProperty("countryIsoCode", s(a.getAsJsonObject("country"), "isoCode"));
                }
            }
            return null;
        });

        srv.on("POST", "/musers/update-email", r -> {
            String email = s(r.json(), "email");
            JsonObject other = st.userByName(email);
            if (other != null && l(other, "id") != r.session.userId) {
                throw new StandInServer.ApiError(409, "DuplicateAccountException", "An account with this e-mail exists");
            }
            me(st, r).addProperty("email", email);
            return null;
        });

        srv.on("POST", "/musers/update-hunter-description", r -> {
            me(st, r).addProperty("hunterDescription", s(r.json(), "hunterDescription"));
            return null;
        });

        srv.on("POST", "/musers/update-image", r -> {
            if (r.files().isEmpty()) {
                throw new StandInServer.ApiError(400, "InvalidDataException", "No file");
            }
            me(st, r).addProperty("imageFilename", st.saveFile(r.files().get(0)));
            return null;
        });

        srv.on("POST", "/musers/delete-image", r -> {
            me(st, r).add("imageFilename", null);
            return null;
        });

        srv.on("POST", "/musers/messagingcounter/decrease", r -> {
            JsonObject req = r.json();
            String type = s(req, "messagingType");
            String key = "FEED".equals(type) || "SYLEDOR".equals(type) ? type : type + ":" + r.session.teamId;
            int by = req.has("count") && !req.get("count").isJsonNull() ? req.get("count").getAsInt() : st.counter(r.session.userId, key);
            st.count(r.session.userId, key, -by);
            return null;
        });

        srv.on("POST", "/musers/messagingtoken/save", r -> {
            me(st, r).addProperty("pushToken", s(r.json(), "token"));
            return null;
        });

        srv.on("POST", "/musers/invitation/send", r -> {
            JsonObject req = r.json();
            String email = s(req, "email");
            String role = s(req, "role") == null ? "ROLE_USER" : s(req, "role");
            JsonObject inviter = me(st, r);
            if (!st.hasRole(inviter, r.session.teamId, "ROLE_TEAMADMIN") && !"ROLE_GUEST".equals(role)) {
                throw new StandInServer.ApiError(403, "NotHavePermissionException", "Only admins may invite members");
            }
            JsonObject existing = st.userByName(email);
            if (existing != null && st.roles(existing, r.session.teamId) != null) {
                throw new StandInServer.ApiError(409, "AlreadyMemberException", "Already a member of the team");
            }
            if (existing != null) {
                st.addMember(existing, r.session.teamId, role);
            } else {
                JsonObject inv = new JsonObject();
                inv.addProperty("email", email);
                inv.addProperty("role", role);
                inv.addProperty("teamId", r.session.teamId);
                st.insert("invitations", inv);
            }
            return null;
        });

        srv.on("GET", "/musers/invitation/temp-guest/code/create", r -> {
            if (st.hasRole(me(st, r), r.session.teamId, "ROLE_GUEST")) {
                throw new StandInServer.ApiError(403, "NotHavePermissionException", "Guests cannot create guest codes");
            }
            long start = r.q("startDate", Store.now() / 1000) * 1000;
            JsonObject code = new JsonObject();
            String digits;
            do {
                digits = String.format("%06d", RANDOM.nextInt(1000000));
            } while (guestCode(st, digits) != null);
            code.addProperty("code", digits);
            code.addProperty("teamId", r.session.teamId);
            code.addProperty("startDate", start);
            code.addProperty("endDate", start + 24L * 3600 * 1000);
            code.add("joined", new JsonArray());
            return st.insert("guestCodes", code);
        });

        srv.on("GET", "/musers/invitation/temp-guest/code/list", r ->
                Store.array(st.where("guestCodes", c -> l(c, "teamId") == r.session.teamId)));

        srv.on("DELETE", "/musers/invitation/temp-guest/code/delete/{#}", r -> {
            JsonObject user = me(st, r);
            JsonObject code = st.get("guestCodes", r.id(0));
            if (l(code, "teamId") != r.session.teamId || !(st.hasRole(user, r.session.teamId, "ROLE_TEAMADMIN")
                    || st.hasRole(user, r.session.teamId, "ROLE_EDITOR"))) {
                throw new StandInServer.ApiError(403, "NotHavePermissionException", "Only admins and editors may delete guest codes");
            }
            st.remove("guestCodes", r.id(0));
            return null;
        });

        srv.on("POST", "/musers/invitation/temp-guest/code/use/{*}", r -> {
            JsonObject code = validGuestCode(st, r.arg(0));
            JsonObject user = me(st, r);
            if (st.roles(user, l(code, "teamId")) != null) {
                throw new StandInServer.ApiError(409, "AlreadyMemberException", "Already a member of the team");
            }
            st.addMember(user, l(code, "teamId"), "ROLE_GUEST");
            joinCode(st, code, user);
            JsonObject out = new JsonObject();
            out.addProperty("teamId", l(code, "teamId"));
            return out;
        });

        srv.on("GET", "/msettings/secrets", r -> secrets(st, r));
        srv.on("GET", "/msettings/secrets/{*}", r -> secrets(st, r));

        srv.on("GET", "/msettings", r -> {
            JsonObject out = new JsonObject();
            out.add("countries", Store.array(st.where("countries", c -> true)));
            out.add("languages", st.seed.get("languages").deepCopy());
            return out;
        });

        srv.on("POST", "/msettings/language/update/{*}", r -> {
            me(st, r).addProperty("language", r.arg(0));
            return null;
        });

        srv.open("GET", "/HCIkuQ86", r -> {
            JsonObject out = new JsonObject();
            for (String lang : st.translations.keySet()) {
                JsonArray list = new JsonArray();
                for (String code : st.translations.getAsJsonObject(lang).keySet()) {
                    JsonObject t = new JsonObject();
                    t.addProperty("language", lang);
                    t.addProperty("code", code);
                    t.add("value", st.translations.getAsJsonObject(lang).get(code));
                    list.add(t);
                }
                out.add(lang, list);
            }
            return out;
        });

        srv.open("POST", "/api/v2/uploads", r -> {
            zendesk(st, r);
            StandInServer.Part part = new StandInServer.Part();
            part.filename = r.q("filename");
            part.type = r.header("Content-Type");
            part.data = r.body;
            String name = st.saveFile(part);
            // The upload answer here holds only a token and an expiry, unlike Zendesk, whose
            // upload response also describes the stored file as an attachment; the token is the
            // name st.saveFile gave the file, which the ticket handler below then looks up in
            // st.files.
            JsonObject upload = new JsonObject();
            upload.addProperty("token", name);
            upload.addProperty("expires_at", java.time.Instant.now().plusSeconds(3 * 24 * 3600).toString());
            JsonObject out = new JsonObject();
            out.add("upload", upload);
            return out;
        });

        srv.open("POST", "/api/v2/tickets", r -> {
            zendesk(st, r);
            JsonObject ticket = r.json().getAsJsonObject("ticket");
            JsonObject comment = ticket.getAsJsonObject("comment");
            if (comment != null && comment.has("uploads") && comment.get("uploads").isJsonArray()) {
                for (JsonElement token : comment.getAsJsonArray("uploads")) {
                    if (!st.files.containsKey(token.getAsString())) {
                        throw new StandInServer.ApiError(422, "InvalidDataException", "Unknown upload " + token);
                    }
                }
            }
            st.insert("tickets", ticket);
            JsonObject out = new JsonObject();
            out.add("ticket", ticket);
            StandInServer.Raw raw = new StandInServer.Raw(201, "application/json; charset=UTF-8",
                    out.toString().getBytes(StandardCharsets.UTF_8));
            return raw;
        });

        srv.open("GET", "/files/.*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            Store.StoredFile f = st.files.get(name);
            if (f == null && name.startsWith("thumb_")) {
                f = st.files.get(name.substring(6));
            }
            if (f == null) {
                throw new StandInServer.ApiError(404, "NotFoundException", "No file " + name);
            }
            return new StandInServer.Raw(200, f.type, f.data);
        });
    }

    static JsonObject me(Store st, StandInServer.Req r) {
        return st.get("users", r.session.userId);
    }

    static JsonObject newUser(Store st, String email, String first, String last, String lang) {
        JsonObject user = new JsonObject();
        user.addProperty("username", email);
        user.addProperty("email", email);
        user.addProperty("firstName", first);
        user.addProperty("lastName", last);
        user.addProperty("language", lang);
        user.addProperty("autoApproveFollowers", true);
        user.addProperty("created", Store.now());
        user.addProperty("updated", Store.now());
        user.add("memberships", new JsonArray());
        return st.insert("users", user);
    }

    /** Login.Response with the X-Auth-Token header of a new session. */
    static Object loggedIn(Store st, JsonObject user) {
        java.util.List<Long> teamIds = st.teamIds(user);
        Store.Session session = st.newSession(l(user, "id"), teamIds.isEmpty() ? 0 : teamIds.get(0));
        JsonObject out = new JsonObject();
        copy(user, out, "id", "username", "email", "imageFilename", "language", "countryIsoCode");
        JsonObject address = new JsonObject();
        copy(user, address, "address", "city", "zip", "countryIsoCode");
        out.add("address", address);
        out.add("msgcounters", counters(st, user));
        out.addProperty("teamId", session.teamId);
        out.addProperty("teamName", session.teamId == 0 ? null : s(st.get("teams", session.teamId), "name"));
        out.add("roles", session.teamId == 0 ? new JsonArray() : st.roles(user, session.teamId).deepCopy());
        out.addProperty("fileServerUrl", st.baseUrl + "/files");
        out.add("teams", teams(st, user));
        return StandInServer.json(out, "X-Auth-Token", session.token);
    }

    static JsonArray teams(Store st, JsonObject user) {
        JsonArray out = new JsonArray();
        for (long id : st.teamIds(user)) {
            JsonObject t = copy(st.get("teams", id), new JsonObject(), "id", "name", "countryIsoCode", "memberStatus",
                    "subscription", "whoCanAnswerInCalendar");
            t.add("roles", st.roles(user, id).deepCopy());
            out.add(t);
        }
        return out;
    }

    static JsonObject counters(Store st, JsonObject user) {
        long uid = l(user, "id");
        JsonObject out = new JsonObject();
        out.addProperty("FEED", st.counter(uid, "FEED"));
        out.addProperty("SYLEDOR", st.counter(uid, "SYLEDOR"));
        JsonArray teams = new JsonArray();
        for (long id : st.teamIds(user)) {
            JsonObject t = new JsonObject();
            t.addProperty("teamId", id);
            t.addProperty("CALENDAR", st.counter(uid, "CALENDAR:" + id));
            t.addProperty("CHAT", st.counter(uid, "CHAT:" + id));
            teams.add(t);
        }
        out.add("teams", teams);
        return out;
    }

    /** EHUser as the team member list carries it, with the roles in the given team. */
    static JsonObject user(Store st, JsonObject u, long teamId) {
        JsonObject out = copy(u, new JsonObject(), "id", "username", "firstName", "lastName", "email", "imageFilename",
                "mobile", "phoneNumber", "hunterDescription", "expiredDate");
        out.addProperty("fullName", st.fullName(u));
        JsonObject address = copy(u, new JsonObject(), "address", "zip", "city", "countryIsoCode");
        out.add("address", address);
        JsonArray roles = new JsonArray();
        JsonArray names = st.roles(u, teamId);
        if (names != null) {
            for (JsonElement n : names) {
                JsonObject role = new JsonObject();
                role.add("name", n);
                roles.add(role);
            }
        }
        out.add("roles", roles);
        return out;
    }

    static JsonObject guestCode(Store st, String code) {
        for (JsonObject c : st.table("guestCodes").values()) {
            if (code.equals(s(c, "code"))) {
                return c;
            }
        }
        return null;
    }

    static JsonObject validGuestCode(Store st, String code) {
        JsonObject c = guestCode(st, code);
        long now = Store.now();
        if (c == null || now > l(c, "endDate")) {
            throw new StandInServer.ApiError(400, "InvalidDataException", "The guest code is not valid");
        }
        return c;
    }

    static void joinCode(Store st, JsonObject code, JsonObject user) {
        JsonObject joined = new JsonObject();
        joined.addProperty("id", l(user, "id"));
        joined.addProperty("fullName", st.fullName(user));
        code.getAsJsonArray("joined").add(joined);
    }

    static JsonObject secrets(Store st, StandInServer.Req r) {
        JsonObject out = new JsonObject();
        String zendesk = "zd-" + r.session.token;
        me(st, r).addProperty("zendeskToken", zendesk);
        out.addProperty("zendeskAccessToken", zendesk);
        out.add("mapboxAccessToken", st.seed.getAsJsonObject("secrets").get("mapboxAccessToken"));
        return out;
    }

    /** The support host takes the Bearer token handed out by /msettings/secrets, or answers an OAuth error. */
    static void zendesk(Store st, StandInServer.Req r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        for (JsonObject u : st.table("users").values()) {
            if (token != null && token.equals(s(u, "zendeskToken"))) {
                return;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("error", "invalid_token");
        body.addProperty("error_description", "The access token provided is expired, revoked, malformed or invalid");
        throw new StandInServer.ApiError(401, body);
    }
}
