// Stand-in for the app's backend, for tests and the start command; not the real service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.error;
import static backend.BackendServer.html;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.raw;
import static backend.BackendServer.unauthorized;

/**
 * Areas (local governments) with their application modules, regions, operating hours, holidays, queue sessions,
 * blog posts and categories, and the web pages (FAQ, terms, blog article, tax map, video call) (S1a, S3).
 */
final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // local governments; filter = app code or "ALL", search = part of the name
        s.on("GET", "revenue/tax/kabupaten-kota/wilayah-mappings/kabupaten-kotas", r -> {
            String f = first(r.q("filter"), r.q("appCode"), r.q("kode"));
            String search = first(r.q("search"), r.q("name"), r.q("q"));
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("areas")) {
                JsonObject a = e.getAsJsonObject();
                if (f != null && !f.isEmpty() && !"ALL".equalsIgnoreCase(f)
                        && !f.equalsIgnoreCase(Store.str(a, "code")) && !a.getAsJsonArray("appCodes").toString().contains("\"" + f + "\"")) continue;
                if (search != null && !Store.str(a, "name").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
                out.add(a);
            }
            return ok(page(out, r));
        });

        // application modules of one area (kabupatenKotaId) or of all
        s.on("GET", "revenue/tax/kabupaten-kota/application-modules", r -> {
            String kab = r.q("kabupatenKotaId");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("areas")) {
                JsonObject a = e.getAsJsonObject();
                if (kab != null && !kab.equals(Store.str(a, "kabupatenKotaId"))) continue;
                for (JsonElement m : a.getAsJsonArray("applicationModules")) {
                    JsonObject mod = m.getAsJsonObject().deepCopy();
                    mod.addProperty("kabupatenKotaId", Store.num(a, "kabupatenKotaId"));
                    out.add(mod);
                }
            }
            return ok(out);
        });

        // regions (AreaFormBuilderApi and the kecamatan/kelurahan pickers)
        s.on("GET", "references/regions/provinsis", r -> ok(sorted(st.list("provinsis"))));
        s.on("GET", "references/regions/provinsis/{id}/kabupaten-kotas", r -> ok(sorted(st.where("kabupatenKotas", "provinsiId", r.param("id")))));
        s.on("GET", "references/regions/kabupaten-kotas/{id}/kecamatans", r -> ok(sorted(st.where("kecamatans", "kabupatenKotaId", r.param("id")))));
        s.on("GET", "references/regions/kecamatans/{id}/kelurahans", r -> ok(sorted(st.where("kelurahans", "kecamatanId", r.param("id")))));

        // operating hours of a service category (rows of category 0 are the default)
        s.on("GET", "revenue/tax/layanan/jadwal-layanan", r -> {
            String cat = first(r.q("ticketcategoryid"), r.q("ticketCategoryId"), "0");
            JsonArray rows = st.where("operationHours", "ticketCategoryId", cat);
            if (rows.size() == 0) rows = st.where("operationHours", "ticketCategoryId", "0");
            return ok(rows);
        });

        // holidays (yyyy-MM-dd) of a service category, plus the general ones (category 0)
        s.on("GET", "configurations/kalender/hari-libur-by-ticket-category", r -> {
            String cat = first(r.q("ticketCategoryId"), r.q("ticketcategoryid"), "0");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("holidays")) {
                String c = Store.str(e.getAsJsonObject(), "ticketCategoryId");
                if ("0".equals(c) || cat.equals(c)) out.add(Store.str(e.getAsJsonObject(), "date"));
            }
            return ok(out);
        });

        // queue sessions of a date: filter[] = <area id>, <service category id> as the app sends them (plain values, in
        // that order), or field|op|value; quota less the tickets booked
        s.on("GET", "antrian/current-date-schedules", r -> {
            String date = r.q("date");
            List<String> filters = new ArrayList<>();
            String[] plain = {"kabupatenKotaId", "ticketCategoryId"};
            int n = 0;
            for (String f : r.qAll("filter[]")) filters.add(f.contains("|") || n >= plain.length ? f : plain[n++] + "|eq|" + f);
            JsonArray out = new JsonArray();
            for (JsonElement e : BackendServer.filter(st.list("queueSessions"), filters)) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                int booked = 0;
                for (JsonElement t : st.list("tickets")) {
                    JsonObject d = t.getAsJsonObject().getAsJsonObject("detailAntrian");
                    if (d != null && Store.num(d, "scheduleId") == Store.num(q, "id") && (date == null || date.equals(Store.str(d, "tanggal")))) booked++;
                }
                int left = Store.num(q, "quota") - booked;
                q.addProperty("quotaLeft", Math.max(0, left));
                q.addProperty("statusAntrian", left > 0 ? 1 : 0);
                if (date != null) q.addProperty("tanggal", date);
                out.add(q);
            }
            return ok(out);
        });

        // blog posts: kabupatenKotaId, blogCategoryId, status, search; paging page/limit
        s.on("GET", "taxpayer/blog", r -> {
            JsonArray out = new JsonArray();
            String kab = r.q("kabupatenKotaId");
            String cat = r.q("blogCategoryId");
            String status = r.q("status");
            String search = first(r.q("search"), r.q("title"), null);
            JsonArray posts = st.list("blogs");
            for (int i = posts.size() - 1; i >= 0; i--) {
                JsonObject b = posts.get(i).getAsJsonObject();
                if (kab != null && !kab.equals(Store.str(b, "kabupatenKotaId"))) continue;
                if (cat != null && !cat.equals(Store.str(b, "blogCategoryId"))) continue;
                if (status != null && !status.equals(Store.str(b, "status"))) continue;
                if (search != null && !Store.str(b, "title").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
                out.add(b);
            }
            return ok(page(out, r));
        });
        s.on("GET", "taxpayer/blog/{id}", r -> {
            JsonObject b = st.find("blogs", "id", r.param("id"));
            return b == null ? error(404, "Blog not found") : ok(b);
        });
        s.on("GET", "taxpayer/blog-category", r -> ok(st.list("blogCategories")));
        s.on("POST", "taxpayer/blog", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject b = new JsonObject();
            String bad = fillBlog(st, r, b);
            if (bad != null) return error(422, bad);
            b.addProperty("id", st.newId());
            b.addProperty("kabupatenKotaId", Integer.parseInt(first(r.field("kabupatenKotaId"), String.valueOf(Store.num(user, "kabupatenKotaId")), "0")));
            if (!b.has("status")) b.addProperty("status", 1);
            b.addProperty("createdBy", Store.str(user, "email"));
            b.addProperty("createdAt", Store.now());
            st.list("blogs").add(b);
            return ok(b, "Blog created");
        });
        BackendServer.Handler update = r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject b = st.find("blogs", "id", r.param("id"));
            if (b == null) return error(404, "Blog not found");
            String bad = fillBlog(st, r, b);
            if (bad != null) return error(422, bad);
            b.addProperty("updatedAt", Store.now());
            return ok(b, "Blog updated");
        };
        s.on("PUT", "taxpayer/blog/{id}", update);
        s.on("PATCH", "taxpayer/blog/{id}", update);
        s.on("POST", "taxpayer/blog/{id}", update);

        // uploaded files (blog thumbnails, attachments, comments)
        s.on("GET", "files/uploads/{id}/{name}", r -> {
            BackendServer.Part p = st.files.get("files/uploads/" + r.param("id") + "/" + r.param("name"));
            return p == null ? error(404, "File not found") : raw(p.contentType == null ? "application/octet-stream" : p.contentType, p.bytes);
        });

        // web pages
        s.on("GET", "faq", r -> html(st.db.getAsJsonObject("pages").get("faq").getAsString()));
        s.on("GET", "terms", r -> html(st.db.getAsJsonObject("pages").get("terms").getAsString()));
        s.on("GET", "revenue/tax/kabupaten-kota/application-modules/blog/read/{id}/{title}", r -> {
            JsonObject b = st.find("blogs", "id", r.param("id"));
            if (b == null) return error(404, "Blog not found");
            return html("<!DOCTYPE html><html><head><title>" + esc(Store.str(b, "title")) + "</title></head><body>"
                    + "<nav class=\"navbar\">Portal</nav><article><h1>" + esc(Store.str(b, "title")) + "</h1><p>"
                    + esc(Store.str(b, "content")) + "</p><div class=\"tags\">" + esc(b.get("tags").toString()) + "</div></article>"
                    + "<section class=\"home-section6\"></section></body></html>");
        });
        s.on("GET", "revenue/taxationmap", r -> {
            StringBuilder rows = new StringBuilder();
            for (JsonElement e : st.list("taxObjects")) {
                JsonObject o = e.getAsJsonObject();
                rows.append("<li data-lat=\"").append(Store.str(o, "latitude")).append("\" data-lng=\"").append(Store.str(o, "longitude"))
                        .append("\">").append(esc(Store.str(o, "namaObjekPajak"))).append(" (").append(esc(Store.str(o, "identitasObjekPajak"))).append(")</li>");
            }
            return html("<!DOCTYPE html><html><head><title>Peta Pajak</title></head><body><h1>Peta Pajak</h1><ul id=\"objects\">"
                    + rows + "</ul></body></html>");
        });
        s.on("GET", "vcall/external_api.js", r -> raw("application/javascript; charset=utf-8",
                st.db.getAsJsonObject("pages").get("vcallScript").getAsString().getBytes(StandardCharsets.UTF_8)));
        s.on("GET", "vcall/{room}", r -> html("<!DOCTYPE html><html><head><script src=\"external_api.js\"></script></head><body>"
                + "<div id=\"meet\"></div><script>var api = new JitsiMeetExternalAPI('127.0.0.1', {roomName: '" + esc(r.param("room"))
                + "', parentNode: document.getElementById('meet'), userInfo: {displayName: '" + esc(first(r.q("name"), "guest", null))
                + "'}});</script></body></html>"));
    }

    /** Sets the blog fields sent as JSON, form or multipart (categoryId, title, content, tags[], status, thumbnail). */
    private static String fillBlog(Store st, BackendServer.Req r, JsonObject b) {
        boolean create = !b.has("id");
        String title = r.field("title");
        String content = r.field("content");
        String cat = first(r.field("categoryId"), r.field("blogCategoryId"), null);
        if (create || title != null) {
            if (title == null || title.isBlank()) return "Title is required";
            b.addProperty("title", title.trim());
        }
        if (create || content != null) {
            if (content == null || content.isBlank()) return "Content is required";
            b.addProperty("content", content);
        }
        if (create || cat != null) {
            JsonObject c = cat == null ? null : st.find("blogCategories", "id", cat);
            if (c == null) return "Blog category is not valid";
            b.addProperty("blogCategoryId", Store.num(c, "id"));
            b.addProperty("blogCategoryName", Store.str(c, "name"));
        }
        JsonArray tags = new JsonArray();
        JsonElement jt = r.json().get("tags");
        if (jt != null && jt.isJsonArray()) {
            tags = jt.getAsJsonArray();
        } else {
            for (String k : new String[]{"tags[]", "tags"}) {
                if (r.form.containsKey(k)) for (String t : r.form.get(k)) tags.add(t);
            }
            for (String t : r.qAll("tags[]")) tags.add(t);
        }
        if (create || tags.size() > 0) b.add("tags", tags);
        String status = r.field("status");
        if (status != null) b.addProperty("status", Integer.parseInt(status));
        BackendServer.Part thumb = r.files.isEmpty() ? null : r.file("thumbnail");
        if (thumb != null) {
            b.addProperty("thumbnailPath", st.saveFile(thumb));
        } else if (r.field("thumbnail") != null) {
            b.addProperty("thumbnailPath", r.field("thumbnail"));
        } else if (create) {
            b.add("thumbnailPath", null);
        }
        return null;
    }

    private static JsonArray sorted(JsonArray rows) {
        java.util.List<JsonElement> l = new java.util.ArrayList<>();
        rows.forEach(l::add);
        l.sort((x, y) -> String.valueOf(Store.str(x.getAsJsonObject(), "name")).compareTo(String.valueOf(Store.str(y.getAsJsonObject(), "name"))));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    static String first(String a, String b, String c) {
        return a != null ? a : b != null ? b : c;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
