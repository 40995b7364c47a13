// Stand-in for the app's backend, for tests and the start command; not the real service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The one in-memory store: the seed's collections (seed.json), plus what the app writes, tokens and OTPs. */
final class Store {
    final JsonObject db;
    /** token -> user email */
    final Map<String, String> tokens = new HashMap<>();
    /** email -> last OTP generated */
    final Map<String, String> otps = new HashMap<>();
    /** uploaded files by path "files/uploads/{id}/{name}" */
    final Map<String, BackendServer.Part> files = new HashMap<>();
    private int nextId = 1000;

    private Store(JsonObject db) {
        this.db = db;
        // new ids start above the seed's highest id (fields "id" and "...Id" of every row)
        for (Map.Entry<String, JsonElement> c : db.entrySet()) {
            if (!c.getValue().isJsonArray()) continue;
            for (JsonElement e : c.getValue().getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                    if ((f.getKey().equals("id") || f.getKey().endsWith("Id")) && f.getValue().isJsonPrimitive()
                            && f.getValue().getAsJsonPrimitive().isNumber() && f.getValue().getAsLong() < Integer.MAX_VALUE)
                        nextId = Math.max(nextId, (int) f.getValue().getAsLong() + 1);
            }
        }
    }

    static Store load() throws IOException {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                text = Files.readString(Path.of("stubs/backend/seed.json"));
            }
        }
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    JsonArray list(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            db.add(name, a);
        }
        return a;
    }

    /** The first row of a collection whose field equals value (compared as text, case-insensitively). */
    JsonObject find(String name, String field, Object value) {
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonArray where(String name, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(String.valueOf(value))) out.add(e);
        }
        return out;
    }

    /** Adds a row with a fresh id under idField (unless it has one) and returns it. */
    JsonObject add(String name, JsonObject row, String idField) {
        if (!row.has(idField)) row.addProperty(idField, newId());
        list(name).add(row);
        return row;
    }

    boolean remove(String name, String field, Object value) {
        JsonArray a = list(name);
        for (int i = 0; i < a.size(); i++) {
            JsonElement v = a.get(i).getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(String.valueOf(value))) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Keeps an uploaded file and returns its path relative to the base URL. */
    String saveFile(BackendServer.Part p) {
        String name = p.fileName == null || p.fileName.isEmpty() ? "file" : p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "files/uploads/" + newId() + "/" + name;
        files.put(path, p);
        return path;
    }

    int newId() {
        return nextId++;
    }

    /** The user behind a request's token, or null. */
    JsonObject user(BackendServer.Req r) {
        String t = r.token();
        String email = t == null ? null : tokens.get(t);
        return email == null ? null : find("users", "email", email);
    }

    String issueToken(String email) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, email.toLowerCase(Locale.ROOT));
        return token;
    }

    void markPaid(String billId) {
        for (JsonElement e : list("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (billId.equals(b.get("nomorTagihan").getAsString()) || billId.equals(b.get("id").getAsString())) {
                b.addProperty("status", "paid");
            }
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).substring(0, 19);
    }

    static JsonElement getIgnoreCase(JsonObject o, String field) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(field)) return e.getValue();
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
