// Stand-in for the app's backend, for tests and the start command; not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP server on 127.0.0.1 serving both base URLs of the app (URL_TARGET_FENDADOR_API and
 * URL_TARGET_QUATATEC_LITE point at it). Start with {@code BackendServer.start(0)}; the routes are in the *Routes classes,
 * the data in {@link Store} (seeded from seed.json).
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** A base URL plus "/path" then asks "/api//path", not "//path" (which JDK 17.0.21's HttpServer refuses). */
    static final String PREFIX = "api";

    final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        UserRoutes.register(this);
        ContentRoutes.register(this);
        TaxRoutes.register(this);
        PaymentRoutes.register(this);
        TicketRoutes.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, Store.load());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The base URL for the app's settings: one path segment ({@link #PREFIX}) after the port, dropped before routing. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + PREFIX + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last generated for this email (login or registration), or null. */
    public String lastOtp(String email) {
        synchronized (store) {
            return store.otps.get(email.toLowerCase(Locale.ROOT));
        }
    }

    /** Marks a bill paid (by its nomorTagihan or id), as the bank would after a payment. */
    public void markPaid(String billId) {
        synchronized (store) {
            store.markPaid(billId);
        }
    }

    public static void main(String[] a) throws IOException {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder re = new StringBuilder();
            for (String seg : path.split("/")) {
                if (re.length() > 0) re.append('/');
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    names.add(seg.substring(1, seg.length() - 1));
                    re.append("([^/]+)");
                } else {
                    re.append(Pattern.quote(seg));
                }
            }
            pattern = Pattern.compile(re.toString());
        }
    }

    /** Registers a route; path is relative to the base URL, {name} matches one segment. */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "")
                    .replaceFirst("^" + PREFIX + "(/|$)", "");
            Req req = new Req(ex, path);
            resp = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(req.method)) continue;
                for (int i = 0; i < route.names.size(); i++) {
                    req.params.put(route.names.get(i), decode(m.group(i + 1)));
                }
                synchronized (store) {
                    resp = route.handler.handle(req);
                }
                break;
            }
            if (resp == null) {
                resp = pathKnown ? error(405, "Method not allowed") : error(404, "Not found: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, "Web-API request failed: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        byte[] bytes = resp.body;
        ex.sendResponseHeaders(resp.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- answers

    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The envelope the app reads: {data, message, errors, code}. */
    static JsonObject envelope(JsonElement data, String message, JsonArray errors, String code) {
        JsonObject o = new JsonObject();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("message", message);
        o.add("errors", errors == null ? new JsonArray() : errors);
        if (code != null) o.addProperty("code", code);
        return o;
    }

    static Resp ok(Object data) {
        return ok(data, "Success");
    }

    static Resp ok(Object data, String message) {
        return json(200, envelope(toJson(data), message, null, null));
    }

    static Resp okCode(Object data, String code, String message) {
        return json(200, envelope(toJson(data), message, null, code));
    }

    /** A business error: errors[0].message is what ErrorResponseInterceptor hands on to the screen. */
    static Resp error(int status, String message) {
        return error(status, message, null);
    }

    static Resp error(int status, String message, String itemCode) {
        JsonObject e = new JsonObject();
        e.addProperty("code", status);
        e.addProperty("message", message);
        e.addProperty("itemCode", itemCode);
        JsonArray errors = new JsonArray();
        errors.add(e);
        return json(status, envelope(null, message, errors, String.valueOf(status)));
    }

    /** No or unknown token: a 401 whose errors[] is empty, so the interceptor keeps the 401. */
    static Resp unauthorized() {
        return json(401, envelope(null, "Unauthenticated", null, "401"));
    }

    static Resp json(int status, JsonElement body) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Resp raw(String contentType, byte[] body) {
        return new Resp(200, contentType, body);
    }

    static Resp html(String html) {
        return raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static JsonElement toJson(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof String) return new JsonPrimitive((String) o);
        return GSON.toJsonTree(o);
    }

    // ---------------------------------------------------------------- requests

    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** One request: path params, query (repeatable keys), headers, and the body as JSON, form or multipart. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        final byte[] body;
        private final HttpExchange ex;
        private JsonObject json;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = path;
            this.body = ex.getRequestBody().readAllBytes();
            parsePairs(ex.getRequestURI().getRawQuery(), query);
            String type = header("Content-Type");
            if (type == null) type = "";
            if (type.startsWith("multipart/")) {
                parseMultipart(type);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parsePairs(new String(body, StandardCharsets.UTF_8), form);
            } else if (body.length > 0 && !looksLikeJson() && new String(body, StandardCharsets.UTF_8).contains("=")) {
                // ErrorResponseInterceptor sets Content-Type: application/json on form posts too
                parsePairs(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        private boolean looksLikeJson() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            return s.startsWith("{") || s.startsWith("[");
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name) {
            return Integer.parseInt(params.get(name));
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qAll(String name) {
            List<String> v = query.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        int qInt(String name, int fallback) {
            String v = q(name);
            try {
                return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The JSON body (an empty object when there is none or it is not an object). */
        JsonObject json() {
            if (json == null) {
                json = new JsonObject();
                if (looksLikeJson()) {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                }
            }
            return json;
        }

        /** A field from the JSON body, a form/multipart field, or the query, in that order. */
        String field(String name) {
            JsonElement e = json().get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            List<String> v = form.get(name);
            if (v != null && !v.isEmpty()) return v.get(0);
            return q(name);
        }

        Part file(String name) {
            for (Part p : files) if (p.name.equals(name)) return p;
            return files.isEmpty() ? null : files.get(0);
        }

        /** The bearer token: "Authorization: CTL-BEARER x" or header "token: x". */
        String token() {
            String auth = header("Authorization");
            if (auth != null && auth.contains(" ")) return auth.substring(auth.lastIndexOf(' ') + 1).trim();
            String t = header("token");
            return t == null || t.isEmpty() ? null : t.trim();
        }

        private static void parsePairs(String s, Map<String, List<String>> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        private void parseMultipart(String type) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) return;
            byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the delimiter
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(body, headerEnd + 4, Math.max(0, dataEnd - headerEnd - 4));
                String name = attr(headers, "name");
                String fileName = attr(headers, "filename");
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
                String contentType = ct.find() ? ct.group(1).trim() : null;
                if (fileName != null) {
                    files.add(new Part(name, fileName, contentType, data.toByteArray()));
                } else if (name != null) {
                    form.computeIfAbsent(name, x -> new ArrayList<>()).add(data.toString(StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    // ---------------------------------------------------------------- list helpers

    /**
     * Applies the app's filter[] parameters ("table.field|op|value", op eq / like / in / ne) to a list: the field is
     * matched by its last name, case-insensitively; a filter on a field the rows do not have is ignored.
     */
    static JsonArray filter(JsonArray rows, List<String> filters) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            boolean keep = true;
            for (String f : filters) {
                String[] p = f.split("\\|", 3);
                if (p.length < 3) continue;
                String field = p[0].substring(p[0].lastIndexOf('.') + 1);
                JsonElement v = Store.getIgnoreCase(row.getAsJsonObject(), field);
                if (v == null) continue;
                String have = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                String op = p[1].toLowerCase(Locale.ROOT);
                String want = p[2];
                boolean match;
                switch (op) {
                    case "like":
                    case "ilike":
                        match = have.toLowerCase(Locale.ROOT).contains(want.replace("%", "").toLowerCase(Locale.ROOT));
                        break;
                    case "in":
                        match = List.of(want.split(",")).contains(have);
                        break;
                    case "ne":
                    case "neq":
                        match = !have.equalsIgnoreCase(want);
                        break;
                    default:
                        match = have.equalsIgnoreCase(want);
                }
                if (!match) {
                    keep = false;
                    break;
                }
            }
            if (keep) out.add(row);
        }
        return out;
    }

    /** Paging as the callers send it: page[number]/page[size] (size 0 = all), offset/limit, or page/limit|size. */
    static JsonArray page(JsonArray rows, Req r) {
        int from = 0;
        int size = 0;
        if (r.q("page[size]") != null) {
            size = r.qInt("page[size]", 0);
            from = (Math.max(1, r.qInt("page[number]", 1)) - 1) * size;
        } else if (r.q("offset") != null) {
            from = r.qInt("offset", 0);
            size = r.qInt("limit", 0);
        } else if (r.q("page") != null) {
            size = r.qInt("limit", r.qInt("size", 0));
            from = (Math.max(1, r.qInt("page", 1)) - 1) * size;
        } else {
            size = r.qInt("limit", 0);
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && (size <= 0 || i < from + size); i++) out.add(rows.get(i));
        return out;
    }
}
