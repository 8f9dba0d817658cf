// Stand-in for the app's API server, which cannot be had: serves the paths the app's Retrofit
// interfaces name (under /api/) from a JSON data file. The data is loaded once into memory;
// deletes change memory only, feedback posts are kept in memory for tests to read.
package cn.edu.pellazo.gx.chineseculture.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubApiServer {

    /** "METHOD path-pattern" under /api/; '*' matches one path segment. */
    private static final String[] ROUTES = {
            "GET course-types", "GET courses", "GET courses/*/chapters", "GET articles",
            "GET bulletins", "GET bulletins/*", "POST feedback", "GET users/*/courses",
            "DELETE users/*/courses/*", "DELETE users/*", "GET version/latest",
            "GET ko/wk/*/download", "HEAD ko/wk/*/download"};
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private StubApiServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Loads the data file and starts serving on 127.0.0.1 at a free port. */
    public static StubApiServer start(String dataFilePath) throws IOException {
        JsonElement root;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFilePath)), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in);
        }
        if (!root.isJsonObject()) throw new IOException("data file is not a JSON object: " + dataFilePath);
        StubApiServer s = new StubApiServer(root.getAsJsonObject());
        s.server.start();
        return s;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The feedback entries posted so far: {content, phone, extras, internet, files: [{filename, size}]}. */
    public synchronized List<Map<String, Object>> getFeedback() {
        return new ArrayList<>(feedback);
    }

    // ---- dispatch ----

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private static final class Reply {
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (HttpError e) {
            reply = json(e.status, error(e.getMessage()));
        } catch (RuntimeException e) {
            reply = json(500, error(String.valueOf(e)));
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        if (!raw.startsWith("/api/")) throw new HttpError(404, "no such path");
        String[] seg = raw.substring("/api/".length()).split("/");
        for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i].replace("+", "%2B"));
        List<String> allowed = new ArrayList<>();
        String route = null;
        List<String> args = new ArrayList<>();
        for (String r : ROUTES) {
            String[] parts = r.split(" ", 2);
            List<String> vars = match(parts[1].split("/"), seg);
            if (vars == null) continue;
            allowed.add(parts[0]);
            if (parts[0].equals(method)) { route = parts[1]; args = vars; }
        }
        if (allowed.isEmpty()) throw new HttpError(404, "no such path");
        if (route == null) {
            Reply r = json(405, error("method not allowed"));
            r.headers.put("Allow", String.join(", ", allowed));
            return r;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        synchronized (this) {
            switch (route) {
                case "course-types": return json(200, obj("courseTypes"));
                case "courses": return json(200, courses(q));
                case "courses/*/chapters": return json(200, chapters(args.get(0)));
                case "articles": return json(200, page(arr("articles"), q, 0, o -> eq(o, "type", q.get("type"))));
                case "bulletins": return json(200, page(arr("bulletins"), q, 1, o -> has(o, "title", q.get("title"))));
                case "bulletins/*": return json(200, find(arr("bulletins"), args.get(0), "bulletin"));
                case "feedback": return json(200, feedback(ex.getRequestHeaders().getFirst("Content-Type"), body));
                case "users/*/courses": return json(200, userCourses(args.get(0)));
                case "users/*/courses/*": return json(200, deleteUserCourse(args.get(0), args.get(1)));
                case "users/*": return json(200, deleteUser(args.get(0)));
                case "version/latest": return json(200, obj("version"));
                case "ko/wk/*/download": return download(args.get(0), q.get("quality"), ex.getRequestHeaders().getFirst("Range"),
                        ex.getRequestHeaders().getFirst("If-Match"));
                default: throw new IllegalStateException(route);
            }
        }
    }

    private static List<String> match(String[] pattern, String[] seg) {
        if (pattern.length != seg.length) return null;
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < seg.length; i++) {
            if (pattern[i].equals("*")) {
                if (seg[i].isEmpty()) return null;
                vars.add(seg[i]);
            } else if (!pattern[i].equals(seg[i])) return null;
        }
        return vars;
    }

    // ---- endpoints ----

    private JsonObject courses(Map<String, String> q) {
        return page(arr("courses"), q, 1, o -> eq(o, "courseTypeId", q.get("type"))
                && has(o, "title", q.get("title")) && has(o, "lecturer", q.get("lecturer")));
    }

    private JsonArray chapters(String courseId) {
        find(arr("courses"), courseId, "course");
        JsonElement list = obj("chapters").get(courseId);
        JsonArray out = new JsonArray();
        if (list == null || !list.isJsonArray()) return out;                   // a course without chapters yet
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (!m.getKey().equals("files")) copy.add(m.getKey(), m.getValue());
            }
            out.add(copy);
        }
        return out;
    }

    private JsonArray userCourses(String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement id : userCourseIds(userId)) {
            for (JsonElement c : arr("courses")) {
                if (id.getAsString().equals(str(c.getAsJsonObject(), "id"))) { out.add(c); break; }
            }
        }
        return out;
    }

    private JsonPrimitive deleteUserCourse(String userId, String courseId) {
        JsonArray ids = userCourseIds(userId);
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(courseId)) { ids.remove(i); return new JsonPrimitive(true); }
        }
        throw new HttpError(404, "course " + courseId + " not in the courses of user " + userId);
    }

    private JsonPrimitive deleteUser(String userId) {
        JsonArray users = arr("users");
        for (int i = 0; i < users.size(); i++) {
            if (userId.equals(str(users.get(i).getAsJsonObject(), "id"))) { users.remove(i); return new JsonPrimitive(true); }
        }
        throw new HttpError(404, "no user " + userId);
    }

    private JsonArray userCourseIds(String userId) {
        JsonObject user = find(arr("users"), userId, "user");
        if (!(user.get("courses") instanceof JsonArray)) user.add("courses", new JsonArray());
        return user.getAsJsonArray("courses");
    }

    private Reply download(String chapterId, String quality, String range, String ifMatch) {
        byte[] bytes = null;
        for (Map.Entry<String, JsonElement> course : obj("chapters").entrySet()) {
            for (JsonElement e : course.getValue().getAsJsonArray()) {
                JsonObject ch = e.getAsJsonObject();
                if (!chapterId.equals(str(ch, "id")) || !(ch.get("files") instanceof JsonObject) || quality == null) continue;
                JsonElement file = ch.getAsJsonObject("files").get(quality);
                if (file != null && file.isJsonPrimitive()) bytes = file.getAsString().getBytes(StandardCharsets.UTF_8);
            }
        }
        if (bytes == null) throw new HttpError(404, "no file of quality " + quality + " for chapter " + chapterId);
        String etag = "\"" + sha1(bytes) + "\"";
        if (ifMatch != null && !ifMatch.trim().equals("*") && !Arrays.asList(ifMatch.split("\\s*,\\s*")).contains(etag)) {
            throw new HttpError(412, "ETag does not match");
        }
        Reply r = new Reply();
        r.headers.put("ETag", etag);
        r.headers.put("Accept-Ranges", "bytes");
        int len = bytes.length;
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long from, to;
            if (m.group(1).isEmpty()) {                       // bytes=-K: the last K bytes
                from = Math.max(0, len - Long.parseLong(m.group(2)));
                to = len - 1;
            } else {
                from = Long.parseLong(m.group(1));
                to = m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(m.group(2)));
            }
            if (from >= len || to < from) {
                Reply bad = json(416, error("range not satisfiable"));
                bad.headers.putAll(r.headers);
                bad.headers.put("Content-Range", "bytes */" + len);
                return bad;
            }
            r.status = 206;
            r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + len);
            bytes = Arrays.copyOfRange(bytes, (int) from, (int) to + 1);
        }
        r.headers.put("Content-Type", "application/octet-stream");
        r.body = bytes;
        return r;
    }

    private JsonPrimitive feedback(String contentType, byte[] body) {
        Matcher b = contentType == null ? null
                : Pattern.compile("boundary=(\"?)([^\";]+)\\1", Pattern.CASE_INSENSITIVE).matcher(contentType);
        if (b == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !b.find()) {
            throw new HttpError(400, "expected multipart/form-data with a boundary");
        }
        Map<String, String> text = new LinkedHashMap<>();
        List<Map<String, Object>> files = new ArrayList<>();
        byte[] delimiter = ("--" + b.group(2)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;  // closing delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) throw new HttpError(400, "multipart body without closing delimiter");
            parsePart(Arrays.copyOfRange(body, start, next), text, files);
            pos = next;
        }
        String content = text.get("content");
        if (content == null || content.isEmpty()) throw new HttpError(400, "content is required");
        Map<String, Object> entry = new LinkedHashMap<>();
        for (String k : new String[] {"content", "phone", "extras", "internet"}) entry.put(k, text.get(k));
        entry.put("files", files);
        feedback.add(Collections.unmodifiableMap(entry));
        return new JsonPrimitive(true);
    }

    /** One part, from just after its delimiter (CRLF, headers, CRLF CRLF, data, CRLF) up to the next one. */
    private static void parsePart(byte[] part, Map<String, String> text, List<Map<String, Object>> files) {
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int split = indexOf(part, crlf2, 0);
        if (split < 0) throw new HttpError(400, "multipart part without headers");
        String headers = new String(part, 0, split, StandardCharsets.UTF_8);
        int end = part.length;
        if (end >= split + 6 && part[end - 2] == '\r' && part[end - 1] == '\n') end -= 2;
        byte[] data = Arrays.copyOfRange(part, split + 4, Math.max(split + 4, end));
        String name = null, filename = null;
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
            name = param(line, "name");
            filename = param(line, "filename");
        }
        if (name == null) throw new HttpError(400, "multipart part without a name");
        if (filename != null || name.equals("files")) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("filename", filename);
            f.put("size", data.length);
            files.add(Collections.unmodifiableMap(f));
        } else {
            text.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("[;:]\\s*" + key + "=(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;\\s]*))",
                Pattern.CASE_INSENSITIVE).matcher(header);
        if (!m.find()) return null;
        return m.group(1) != null ? m.group(1).replaceAll("\\\\(.)", "$1") : m.group(2);
    }

    // ---- helpers ----

    /** Filters, then cuts page {@code page} (first page = {@code firstPage}) of {@code size} items. */
    private JsonObject page(JsonArray all, Map<String, String> q, int firstPage, Predicate<JsonObject> filter) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : all) if (filter.test(e.getAsJsonObject())) hits.add(e);
        int count = hits.size();
        int size = q.get("size") == null ? Math.max(count, 1) : number(q, "size");   // no size: everything, one page
        int page = q.get("page") == null ? firstPage : number(q, "page");
        if (size <= 0) throw new HttpError(400, "size must be > 0");
        if (page < firstPage) throw new HttpError(400, "page must be >= " + firstPage);
        JsonArray items = new JsonArray();
        long from = (long) (page - firstPage) * size;
        for (long i = from; i < Math.min(count, from + size); i++) items.add(hits.get((int) i));
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", count);
        out.addProperty("totalPages", (count + size - 1) / size);
        return out;
    }

    private static int number(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, key + " is not a number: " + q.get(key));
        }
    }

    private static boolean eq(JsonObject o, String member, String wanted) {
        return wanted == null || wanted.equals(str(o, member));
    }

    private static boolean has(JsonObject o, String member, String wanted) {
        String v = str(o, member);
        return wanted == null || (v != null && v.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT)));
    }

    private static String str(JsonObject o, String member) {
        JsonElement e = o.get(member);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject find(JsonArray list, String id, String what) {
        for (JsonElement e : list) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new HttpError(404, "no " + what + " " + id);
    }

    private JsonObject obj(String member) {
        JsonElement e = data.get(member);
        return e instanceof JsonObject ? (JsonObject) e : new JsonObject();
    }

    private JsonArray arr(String member) {
        if (!(data.get(member) instanceof JsonArray)) data.add(member, new JsonArray());
        return data.getAsJsonArray(member);
    }

    /** Query parameters, URL-decoded as UTF-8; empty values are left out (empty means "no filter"). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty() && !v.isEmpty()) q.put(k, v);
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad URL encoding: " + s);
        }
    }

    private Reply json(int status, JsonElement body) {
        Reply r = new Reply();
        r.status = status;
        r.headers.put("Content-Type", JSON);
        r.body = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
