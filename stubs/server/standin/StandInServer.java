/*
 * Stand-in for the app's own servers: the backend behind com.application.hunting.network.EasyhuntApi,
 * the translation host behind TranslationApi and the support (ticket) host behind SupportApi.
 * One loopback HTTP/1.1 server answers all three; state lives in memory (Store), started from seed.json.
 * It is a small socket server rather than com.sun.net.httpserver, whose header names come out re-cased
 * ("X-auth-token"), while the app looks for the login token header by its exact name "X-Auth-Token".
 * Run: java -cp <test classes + Gson> standin.StandInServer [port] [seed.json]   (port 0 = any free port)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answer in the JSON shape ApiErrorHandler reads. */
    public static class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, String exception, String message) {
            super(message);
            this.status = status;
            JsonObject detail = new JsonObject();
            detail.addProperty("statusCode", String.valueOf(status));
            detail.addProperty("errorMessage", message);
            detail.addProperty("exception", exception);
            body = new JsonObject();
            body.add("error", detail);
        }

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** A raw answer: bytes with their content type and extra headers. */
    static class Raw {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static class Part {
        public String name, filename, type;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public static class Req {
        public String method, path;
        public List<String> args = new ArrayList<>();
        public Map<String, String> query = new HashMap<>();
        public byte[] body;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public Store.Session session;
        List<Part> parts;

        public String arg(int i) {
            return args.get(i);
        }

        public long id(int i) {
            return Long.parseLong(args.get(i));
        }

        public String q(String name) {
            return query.get(name);
        }

        public long q(String name, long def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Long.parseLong(v);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            JsonElement e = JsonParser.parseString(text());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public JsonElement jsonAny() {
            return JsonParser.parseString(text());
        }

        public List<Part> parts() {
            if (parts == null) {
                parts = Multipart.parse(header("Content-Type"), body);
            }
            return parts;
        }

        public Part part(String name) {
            for (Part p : parts()) {
                if (name.equals(p.name)) {
                    return p;
                }
            }
            return null;
        }

        public JsonObject partJson(String name) {
            Part p = part(name);
            return p == null ? new JsonObject() : JsonParser.parseString(p.text()).getAsJsonObject();
        }

        public List<Part> files() {
            List<Part> out = new ArrayList<>();
            for (Part p : parts()) {
                if (p.filename != null || "file".equals(p.name)) {
                    out.add(p);
                }
            }
            return out;
        }

        public String header(String name) {
            return headers.get(name);
        }
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            // {#} is a numeric path value, {*} any one path segment
            this.pattern = Pattern.compile(path.replace("{#}", "(-?\\d+)").replace("{*}", "([^/]+)"));
            this.open = open;
            this.handler = handler;
        }
    }

    public final Store store;
    final List<Route> routes = new ArrayList<>();
    ServerSocket socket;
    ExecutorService pool;
    int port;

    public StandInServer(File seedFile) throws IOException {
        store = new Store(seedFile);
        AccountHandlers.register(this);
        MapHandlers.register(this);
        FeedHandlers.register(this);
        TeamHandlers.register(this);
    }

    /** Adds a route that needs a valid X-Auth-Token. */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** Adds a route that needs no session. */
    void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    /** Starts a server from the default seed file on 127.0.0.1; returns it. Port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(defaultSeed());
        server.listen(port);
        return server;
    }

    public int listen(int wantedPort) throws IOException {
        socket = new ServerSocket(wantedPort, 50, InetAddress.getLoopbackAddress());
        port = socket.getLocalPort();
        store.baseUrl = "http://127.0.0.1:" + port;
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> connection(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return port;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    /** Test-side only: makes a team premium (memberStatus PREMIUM). Nothing else does. */
    public void makePremium(long teamId) {
        synchronized (store) {
            store.get("teams", teamId).addProperty("memberStatus", "PREMIUM");
        }
    }

    static File defaultSeed() {
        String given = System.getProperty("standin.seed");
        if (given != null) {
            return new File(given);
        }
        for (String p : new String[]{"stubs/server/seed.json", "../stubs/server/seed.json"}) {
            if (new File(p).isFile()) {
                return new File(p);
            }
        }
        throw new IllegalStateException("seed.json not found; set -Dstandin.seed");
    }

    /** Reads one request from the connection, answers it and closes the connection. */
    void connection(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            Req r = new Req();
            String[] requestLine = line.split(" ");
            r.method = requestLine[0];
            String target = requestLine[1];
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                // A header name repeated on several lines keeps only its last value here, whereas
                // HTTP/1.1 lets such values be joined into one comma-separated list.
                r.headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int size;
                while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                    body.write(in.readNBytes(size));
                    readLine(in);
                }
                // After the zero-size chunk, this reads only the single empty line that ends a
                // chunked body with no trailer fields. HTTP/1.1 also allows trailer header lines
                // at that point, and this server does not read them.
                readLine(in);
                r.body = body.toByteArray();
            } else {
                r.body = in.readNBytes(r.header("Content-Length") == null ? 0 : Integer.parseInt(r.header("Content-Length")));
            }
            int q = target.indexOf('?');
            r.path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    r.query.put(URLDecoder.decode(k, "UTF-8"), v);
                }
            }
            respond(c.getOutputStream(), serve(r));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    Raw serve(Req r) {
        Object out;
        int status = 200;
        try {
            Route route = null;
            for (Route candidate : routes) {
                Matcher m = candidate.pattern.matcher(r.path);
                if (candidate.method.equals(r.method) && m.matches()) {
                    route = candidate;
                    for (int i = 1; i <= m.groupCount(); i++) {
                        r.args.add(URLDecoder.decode(m.group(i), "UTF-8"));
                    }
                    break;
                }
            }
            if (route == null) {
                throw new ApiError(404, "NotFoundException", "No such endpoint: " + r.method + " " + r.path);
            }
            synchronized (store) {
                if (!route.open) {
                    r.session = store.session(r.header("X-Auth-Token"));
                    if (r.session == null) {
                        throw new ApiError(401, "UnathorizedException", "Invalid or expired token");
                    }
                }
                out = route.handler.handle(r);
            }
        } catch (ApiError e) {
            status = e.status;
            out = e.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new ApiError(500, "InternalServerException", String.valueOf(e)).body;
        }
        if (out instanceof Raw) {
            return (Raw) out;
        }
        return new Raw(status, "application/json; charset=UTF-8", out == null ? new byte[0]
                : GSON.toJson(out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out)).getBytes(StandardCharsets.UTF_8));
    }

    static void respond(OutputStream os, Raw raw) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(raw.status).append(' ')
                .append(REASONS.getOrDefault(raw.status, "Status")).append("\r\n");
        raw.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
        // Every answer is sent with Connection: close, and connection() handles one request per
        // socket. HTTP/1.1 connections otherwise stay open for further requests, so a client needs
        // a new connection for each call here.
        head.append("Content-Type: ").append(raw.type).append("\r\n")
                .append("Content-Length: ").append(raw.bytes.length).append("\r\n")
                .append("Connection: close\r\n\r\n");
        os.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        os.write(raw.bytes);
        os.flush();
    }

    static final Map<Integer, String> REASONS = Map.of(200, "OK", 201, "Created", 400, "Bad Request",
            401, "Unauthorized", 403, "Forbidden", 404, "Not Found", 409, "Conflict", 422, "Unprocessable Entity",
            500, "Internal Server Error");

    static Raw json(JsonElement body, String header, String value) {
        Raw raw = new Raw(200, "application/json; charset=UTF-8",
                GSON.toJson(body == null ? JsonNull.INSTANCE : body).getBytes(StandardCharsets.UTF_8));
        raw.headers.put(header, value);
        return raw;
    }

    /** Reads a multipart/form-data (or mixed) body into its parts. */
    static class Multipart {
        static List<Part> parse(String contentType, byte[] body) {
            List<Part> parts = new ArrayList<>();
            if (contentType == null || !contentType.contains("boundary=")) {
                return parts;
            }
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split(Pattern.quote(boundary))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                Part part = new Part();
                for (String line : chunk.substring(0, split).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition")) {
                        part.name = attr(line, "name");
                        part.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.type = line.substring(13).trim();
                    }
                }
                String data = chunk.substring(split + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                part.data = data.getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
            }
            return parts;
        }

        static String attr(String line, String name) {
            Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer(args.length > 1 ? new File(args[1]) : defaultSeed());
        server.listen(port);
        System.out.println("Stand-in server listening on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
