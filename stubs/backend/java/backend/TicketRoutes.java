// Stand-in for the app's backend, for tests and the start command; not the real service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.error;
import static backend.BackendServer.html;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.unauthorized;

/**
 * Service catalogue, OPDs, form configuration, tickets (create, list, detail, history, cancel, drafts), comments,
 * notifications, public tracking and the receipt OCR (S6). Ticket status as the app reads it: 0 new, 1 in process,
 * 2 approved, 3 rejected, 5 checked in, 6 cancelled. Element presence 1 = mandatory; attachment status 1 = mandatory, 2 = optional.
 */
final class TicketRoutes {
    private TicketRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // service catalogue of an area, grouped by OPD
        s.on("GET", "citizen/kabupatenkota/{kab}/ticket-categories", r -> {
            String opdId = r.q("opd_id");
            String jenis = r.q("jenis_pendaftaran_layanan");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.where("opds", "kabupatenKotaId", r.param("kab"))) {
                JsonObject opd = e.getAsJsonObject();
                if (opdId != null && !opdId.isEmpty() && !opdId.equals(Store.str(opd, "id"))) continue;
                JsonArray cats = new JsonArray();
                for (JsonElement c : st.where("categories", "opdKabupatenKotaId", Store.str(opd, "id"))) {
                    if (Store.num(c.getAsJsonObject(), "status") == 0) continue;
                    if (jenis != null && !jenis.isEmpty() && !jenis.equals(Store.str(c.getAsJsonObject(), "jenisPendaftaranLayanan"))) continue;
                    // a web service's page address is answered in full: this server's base URL + the stored path
                    JsonObject cat = c.getAsJsonObject().deepCopy();
                    for (JsonElement cfg : cat.getAsJsonArray("ticketCategoryContentConfig")) {
                        JsonObject o = cfg.getAsJsonObject();
                        if ("url".equals(Store.str(o, "Label")) && !Store.str(o, "Value").contains("://"))
                            o.addProperty("Value", s.baseUrl() + Store.str(o, "Value"));
                    }
                    cats.add(cat);
                }
                if (cats.size() == 0) continue;
                JsonObject g = new JsonObject();
                g.add("id", opd.get("id"));
                g.add("nama", opd.get("nama"));
                g.add("kode", opd.get("kode"));
                g.add("ticketCategories", cats);
                out.add(g);
            }
            return ok(out);
        });

        // the page of a web service (its category's content config names "web/{page}")
        s.on("GET", "web/{page}", r -> {
            for (JsonElement c : st.list("categories"))
                for (JsonElement cfg : c.getAsJsonObject().getAsJsonArray("ticketCategoryContentConfig"))
                    if (("web/" + r.param("page")).equals(Store.str(cfg.getAsJsonObject(), "Value")))
                        return html("<!DOCTYPE html><html><head><title>" + Store.str(c.getAsJsonObject(), "name") + "</title></head><body><h1>"
                                + Store.str(c.getAsJsonObject(), "name") + "</h1><p>" + Store.str(c.getAsJsonObject(), "description") + "</p></body></html>");
            return error(404, "Page not found");
        });

        // OPDs of an area (filter by parent with parent_id)
        s.on("GET", "citizen/kabupatenkota/{kab}/opds", r -> {
            String parent = r.q("parent_id");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.where("opds", "kabupatenKotaId", r.param("kab"))) {
                JsonObject opd = e.getAsJsonObject();
                if (parent != null && !parent.equals(Store.str(opd, "parentId"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("kategoriId", Store.num(opd, "kategoriId"));
                o.addProperty("kabupatenKotaId", Store.str(opd, "kabupatenKotaId"));
                o.addProperty("opdKabupatenKotaId", Store.num(opd, "id"));
                o.add("opdKabupatenKotaName", opd.get("nama"));
                o.add("parentId", opd.get("parentId"));
                out.add(o);
            }
            return ok(out);
        });

        // attachment and form configuration of a service category
        s.on("GET", "ticket-categories/{id}/ticket-attachment-configuration-form-builder", r -> {
            JsonObject cat = st.find("categories", "id", r.param("id"));
            if (cat == null) return error(404, "Service not found");
            JsonObject out = new JsonObject();
            out.add("ticketFileAttachment", st.where("ticketAttachments", "ticketCategoryId", r.param("id")));
            out.add("formBuilder", st.find("forms", "formId", Store.str(cat, "formId")));
            return ok(out);
        });

        // create a ticket (multipart): ticket_category_id, description, element_id[i]/value[i]/presence[i],
        // category_attachment_id[n] + files[n], optional schedule_id/tanggal, latitude/longitude
        s.on("POST", "tickets/create", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            String catId = ContentRoutes.first(r.field("ticket_category_id"), r.field("ticketCategoryId"), r.field("category_id"));
            JsonObject cat = catId == null ? null : st.find("categories", "id", catId);
            if (cat == null) return error(404, "Service not found");
            JsonObject form = st.find("forms", "formId", Store.str(cat, "formId"));
            Map<String, String> values = indexed(r.form, "element_id", "value");
            if (form != null) {
                for (JsonElement e : form.getAsJsonArray("elements")) {
                    JsonObject el = e.getAsJsonObject();
                    String v = values.get(Store.str(el, "elementId"));
                    if (Store.num(el, "presence") == 1 && (v == null || v.isBlank())) return error(422, Store.str(el, "label") + " is required", Store.str(el, "elementId"));
                }
            }
            Map<String, String> attIds = new TreeMap<>();
            for (Map.Entry<String, List<String>> f : r.form.entrySet()) {
                Matcher m = Pattern.compile("category_attachment_id\\[(\\d+)]").matcher(f.getKey());
                if (m.matches()) attIds.put(m.group(1), f.getValue().get(0));
            }
            JsonArray files = new JsonArray();
            for (Map.Entry<String, String> a : attIds.entrySet()) {
                BackendServer.Part p = null;
                for (BackendServer.Part x : r.files) if (("files[" + a.getKey() + "]").equals(x.name)) p = x;
                if (p != null) files.add(fileRow(st, st.find("ticketAttachments", "id", a.getValue()), st.saveFile(p), String.valueOf(System.currentTimeMillis())));
            }
            for (JsonElement e : st.where("ticketAttachments", "ticketCategoryId", catId)) {
                JsonObject conf = e.getAsJsonObject();
                boolean sent = false;
                for (JsonElement f : files) sent |= Store.num(f.getAsJsonObject(), "attachmentId") == Store.num(conf, "id");
                if (Store.num(conf, "status") == 1 && !sent) return error(422, Store.str(conf, "name") + " is required", Store.str(conf, "id"));
            }
            JsonObject t = newTicket(st, user, Store.num(cat, "id"), ContentRoutes.first(r.field("description"), Store.str(cat, "name"), null));
            t.add("files", files);
            t.addProperty("lampiran", files.size());
            if (form != null) {
                JsonObject filled = form.deepCopy();
                for (JsonElement e : filled.getAsJsonArray("elements")) {
                    JsonObject el = e.getAsJsonObject();
                    JsonObject res = new JsonObject();
                    res.add("elementId", el.get("elementId"));
                    res.addProperty("value", values.get(Store.str(el, "elementId")));
                    res.add("valueGroup", groupEntries(r.form, el));
                    el.add("elementResult", res);
                }
                JsonObject fr = new JsonObject();
                fr.addProperty("formResultId", st.newId());
                fr.add("form", filled);
                t.add("formBuilderResult", fr);
            }
            String schedule = r.field("schedule_id");
            if (schedule != null) {
                // a queue ticket (jenisLayanan 1): its number counts the tickets booked on that session and day
                JsonObject session = st.find("queueSessions", "id", schedule);
                int number = 1;
                for (JsonElement e : st.list("tickets")) {
                    JsonObject d = e.getAsJsonObject().getAsJsonObject("detailAntrian");
                    if (d != null && schedule.equals(Store.str(d, "scheduleId")) && String.valueOf(r.field("tanggal")).equals(Store.str(d, "tanggal"))) number++;
                }
                JsonObject q = new JsonObject();
                q.addProperty("id", st.newId());
                q.addProperty("scheduleId", Integer.parseInt(schedule));
                q.addProperty("ticketId", Store.num(t, "ticketId"));
                q.addProperty("ticketCategoryId", Store.num(cat, "id"));
                q.addProperty("tanggal", r.field("tanggal"));
                q.addProperty("noAntrian", number);
                for (String f : new String[]{"kabupatenKotaId", "jamMulai", "jamSelesai", "zonaWaktu"}) q.add(f, session == null ? null : session.get(f));
                t.add("detailAntrian", q);
                t.addProperty("jenisLayanan", 1);
                t.addProperty("additionalCode", String.valueOf(number));
                t.addProperty("qrCode", qrPng(Store.str(t, "ticketNumber")));
            }
            JsonObject body = BackendServer.envelope(com.google.gson.JsonParser.parseString("true"), "Success create ticket", null, "200");
            body.addProperty("ticketId", Store.num(t, "ticketId"));
            body.addProperty("kodeQr", Store.str(t, "qrCode"));
            body.addProperty("kodeAntrian", t.has("detailAntrian") ? String.valueOf(Store.num(t.getAsJsonObject("detailAntrian"), "noAntrian")) : null);
            return json(200, body);
        });

        // my tickets: search, status, offset/limit or page/limit (the newest first)
        BackendServer.Handler mine = r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            return ok(page(search(st, r, st.where("tickets", "createdByEmail", Store.str(user, "email"))), r));
        };
        s.on("GET", "tickets/permohonan-saya", mine);
        s.on("GET", "tickets/get-ticket-citizen", mine);
        s.on("GET", "tickets/search", mine);
        s.on("GET", "tickets/daftar-permohonan", r -> ok(page(search(st, r, st.list("tickets")), r)));
        s.on("GET", "tickets/counts", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            String[] names = {"", "Diajukan", "Diproses", "Selesai", "Ditolak", "Dibatalkan"};
            JsonArray out = new JsonArray();
            for (int i = 1; i < names.length; i++) {
                int n = 0;
                for (JsonElement e : st.where("tickets", "createdByEmail", Store.str(user, "email"))) n += Store.num(e.getAsJsonObject(), "status") == i ? 1 : 0;
                JsonObject c = new JsonObject();
                c.addProperty("name", names[i]);
                c.addProperty("count", n);
                out.add(c);
            }
            return ok(out);
        });
        s.on("GET", "tickets/detail/{id}", r -> {
            JsonObject t = st.find("tickets", "ticketId", r.param("id"));
            if (t == null) return error(404, "Ticket not found");
            JsonObject user = st.user(r);
            JsonObject out = t.deepCopy();
            out.addProperty("isOwner", user != null && Store.str(user, "email").equalsIgnoreCase(Store.str(t, "createdByEmail")) ? 1 : 0);
            out.addProperty("komentar", st.where("comments", "ticketId", r.param("id")).size());
            return ok(out);
        });
        s.on("GET", "tickets/histories", r -> {
            JsonArray out = st.where("ticketHistories", "ticketId", String.valueOf(r.q("ticket_id")));
            return ok(out);
        });
        s.on("POST", "tickets/cancel", r -> changeStatus(st, r, 0, 6, "Ticket cancelled"));
        s.on("POST", "tickets/confirm", r -> changeStatus(st, r, 3, 3, "Ticket confirmed"));
        s.on("POST", "tickets/submit", r -> changeStatus(st, r, 1, 1, "Ticket submitted"));

        // drafts of requests kept on the server: {draftId?, ticketCategoryId, description, dinasId, formResult, attachments}
        s.on("POST", "tickets/drafts", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject d = r.json().deepCopy();
            JsonObject old = d.has("draftId") ? st.find("drafts", "draftId", Store.str(d, "draftId")) : null;
            if (old != null) st.remove("drafts", "draftId", Store.str(d, "draftId"));
            d.addProperty("userEmail", Store.str(user, "email"));
            d.addProperty("updatedAt", Store.now());
            return ok(st.add("drafts", d, "draftId"), "Draft saved");
        });
        s.on("GET", "tickets/drafts", r -> {
            JsonObject user = st.user(r);
            return user == null ? unauthorized() : ok(page(st.where("drafts", "userEmail", Store.str(user, "email")), r));
        });
        s.on("GET", "tickets/drafts/{id}", r -> {
            JsonObject d = st.find("drafts", "draftId", r.param("id"));
            return d == null ? error(404, "Draft not found") : ok(d);
        });
        s.on("DELETE", "tickets/drafts/{id}", r -> st.remove("drafts", "draftId", r.param("id")) ? ok(true, "Draft deleted") : error(404, "Draft not found"));

        // comments: list (offset/limit, newest last), add (multipart ticket_id, comment, files[]), delete (PUT {id})
        s.on("GET", "tickets/{id}/comments", r -> {
            JsonArray all = st.where("comments", "ticketId", r.param("id"));
            JsonObject body = BackendServer.envelope(page(all, r), "Success", null, "200");
            body.addProperty("count", all.size());
            return json(200, body);
        });
        s.on("POST", "comments/create", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject t = st.find("tickets", "ticketId", r.field("ticket_id"));
            if (t == null) return error(404, "Ticket not found");
            String text = r.field("comment");
            if ((text == null || text.isBlank()) && r.files.isEmpty()) return error(422, "Comment is required");
            long now = System.currentTimeMillis();
            JsonObject c = new JsonObject();
            c.addProperty("id", st.newId());
            c.addProperty("ticketId", Store.num(t, "ticketId"));
            c.addProperty("pegawaiId", 0);
            c.addProperty("type", 1);
            c.addProperty("status", 1);
            c.add("name", user.get("fullName"));
            c.addProperty("comment", text == null ? "" : text);
            c.addProperty("createdAt", now);
            c.add("createdBy", user.get("email"));
            JsonArray files = new JsonArray();
            for (BackendServer.Part p : r.files) files.add(fileRow(st, null, st.saveFile(p), String.valueOf(System.currentTimeMillis())));
            c.add("files", files);
            st.list("comments").add(c);
            return ok(true, "Comment sent");
        });
        s.on("PUT", "comments/delete", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject c = st.find("comments", "id", r.field("id"));
            if (c == null) return error(404, "Comment not found");
            if (!Store.str(user, "email").equalsIgnoreCase(Store.str(c, "createdBy"))) return error(403, "You can only delete your own comment");
            // kept in the list as a deleted comment (status 0) whose text says so, as the app shows it
            c.addProperty("status", 0);
            c.addProperty("comment", "This comment was deleted");
            c.add("files", new JsonArray());
            return ok(true, "This comment was deleted");
        });

        // notifications of the user (newest first), mark one read, mark a ticket's read
        s.on("GET", "notifications/citizen", r -> notifications(st, r, false));
        s.on("GET", "notifications/pegawai", r -> notifications(st, r, true));
        s.on("POST", "notifications/read", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject n = st.find("notifications", "id", r.field("notification_id"));
            if (n == null || !Store.str(user, "email").equalsIgnoreCase(Store.str(n, "userEmail"))) return error(404, "Notification not found");
            n.addProperty("status", 1);
            return ok(true);
        });
        s.on("POST", "notifications/read/byid", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            int n = 0;
            for (JsonElement e : st.where("notifications", "quatatecLayananId", r.field("notification_id"))) {
                if (Store.str(user, "email").equalsIgnoreCase(Store.str(e.getAsJsonObject(), "userEmail"))) {
                    e.getAsJsonObject().addProperty("status", 1);
                    n++;
                }
            }
            return ok(n > 0);
        });

        // public ticket tracking
        s.on("GET", "tracking/tickets", r -> {
            String no = r.q("ticketNumber");
            JsonObject t = no == null ? null : st.find("tickets", "ticketNumber", no.trim());
            if (t == null) return error(404, "Ticket not found");
            JsonObject out = new JsonObject();
            out.add("ticketNumber", t.get("ticketNumber"));
            out.addProperty("ticketStatus", Store.num(t, "status"));
            out.add("categoryName", t.get("category"));
            out.add("pemohon", t.get("namaPembuat"));
            out.add("createdAt", t.get("createdAt"));
            return ok(out);
        });

        // receipt OCR: reads "key: value" lines, the total amount and a date from the text sent, or from the text
        // tesseract reads in a receipt picture
        s.on("POST", "_api/img2trx", r -> {
            if (r.files.isEmpty()) return error(422, "File is required");
            BackendServer.Part f = r.files.get(0);
            String text = f.fileName != null && f.fileName.matches("(?i).*\\.(jpe?g|png|webp|bmp|gif|tiff?)") ? ocr(f.bytes) : f.text();
            JsonObject fields = new JsonObject();
            for (String line : text.split("\\r?\\n")) {
                int i = line.indexOf(':');
                if (i > 0) fields.addProperty(line.substring(0, i).trim().toLowerCase(Locale.ROOT), line.substring(i + 1).trim());
            }
            String sum = null;
            for (String k : new String[]{"total", "jumlah", "grand total", "sum", "total bayar"}) {
                if (fields.has(k)) sum = amount(fields.get(k).getAsString());
            }
            if (sum == null) {
                Matcher m = Pattern.compile("(?i)(?:total|jumlah)\\D{0,12}([\\d.,]+)").matcher(text);
                if (m.find()) sum = amount(m.group(1));
            }
            if (sum == null) return error(422, "No amount found in the receipt");
            Matcher d = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}|\\d{2}[/-]\\d{2}[/-]\\d{4})").matcher(text);
            JsonObject trx = new JsonObject();
            trx.addProperty("sum", sum);
            trx.addProperty("date", d.find() ? d.group(1) : null);
            trx.add("fields", fields);
            JsonObject data = new JsonObject();
            data.add("trx", trx);
            return ok(data);
        });
    }

    /** Creates a ticket for the user (also used by PBB requests and SPTPD reports) with a notification. */
    static JsonObject newTicket(Store st, JsonObject user, int categoryId, String description) {
        JsonObject cat = st.find("categories", "id", categoryId);
        int id = st.newId();
        JsonObject t = new JsonObject();
        t.addProperty("ticketId", id);
        t.addProperty("ticketNumber", String.format("TKT-%s-%09d", java.time.LocalDate.now().toString().replace("-", ""), id));
        t.addProperty("ticketCategoryId", categoryId);
        t.addProperty("category", cat == null ? description : Store.str(cat, "name"));
        t.addProperty("code", cat == null ? null : Store.str(cat, "code"));
        t.addProperty("categoryType", cat == null ? 0 : Store.num(cat, "type"));
        JsonObject opd = cat == null ? null : st.find("opds", "id", Store.str(cat, "opdKabupatenKotaId"));
        t.addProperty("opdId", opd == null ? 0 : Store.num(opd, "id"));
        t.addProperty("namaOpdKabupatenPembuat", opd == null ? null : Store.str(opd, "nama"));
        JsonObject area = opd == null ? null : st.find("areas", "kabupatenKotaId", Store.str(opd, "kabupatenKotaId"));
        t.addProperty("kabupatenKotaName", area == null ? null : Store.str(area, "name"));
        t.addProperty("description", description);
        t.addProperty("status", 0);
        t.addProperty("estimation", cat == null ? 0 : Store.num(cat, "estimation"));
        t.addProperty("createdAt", System.currentTimeMillis());
        t.add("createdBy", user.get("id"));
        t.add("createdByEmail", user.get("email"));
        t.add("namaPembuat", user.get("fullName"));
        t.addProperty("qrCode", "QR" + id);
        t.addProperty("isRead", 0);
        t.addProperty("lampiran", 0);
        t.addProperty("komentar", 0);
        t.addProperty("komunikasi", 1);
        t.add("files", new JsonArray());
        t.add("pegawaiSignatures", new JsonArray());
        t.add("penanggungJawab", new JsonArray());
        st.list("tickets").add(t);
        JsonObject h = new JsonObject();
        h.addProperty("ticketId", id);
        h.addProperty("name", Store.str(user, "fullName"));
        h.addProperty("dinas", opd == null ? null : Store.str(opd, "nama"));
        h.addProperty("jabatan", "Pemohon");
        h.addProperty("pegawaiId", 0);
        h.addProperty("description", "Permohonan diajukan");
        h.addProperty("createdAt", System.currentTimeMillis());
        st.list("ticketHistories").add(h);
        JsonObject n = new JsonObject();
        n.addProperty("quatatecLayananId", id);
        n.add("userEmail", user.get("email"));
        n.addProperty("pegawaiIdAsal", 0);
        n.addProperty("pegawaiIdTujuan", 0);
        n.addProperty("title", "Permohonan diterima");
        n.addProperty("content", "Permohonan " + Store.str(t, "ticketNumber") + " telah diterima");
        n.addProperty("link", "https://portal.example/citizen/pelayanan-detail/" + id + "/");
        n.addProperty("status", 0);
        n.addProperty("createdAt", System.currentTimeMillis());
        st.add("notifications", n, "id");
        return t;
    }

    /** A QR code of text as a PNG in plain Base64 (the request detail's queue card decodes it so). */
    static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.Resp changeStatus(Store st, BackendServer.Req r, int from, int to, String message) {
        JsonObject user = st.user(r);
        if (user == null) return unauthorized();
        JsonObject t = st.find("tickets", "ticketId", r.field("ticket_id"));
        if (t == null) return error(404, "Ticket not found");
        if (!Store.str(user, "email").equalsIgnoreCase(Store.str(t, "createdByEmail"))) return error(403, "Not your ticket");
        if (Store.num(t, "status") != from) return error(422, "Ticket status is " + statusName(Store.num(t, "status")));
        t.addProperty("status", to);
        return ok(true, message);
    }

    private static BackendServer.Resp notifications(Store st, BackendServer.Req r, boolean officer) {
        JsonObject user = st.user(r);
        if (user == null) return unauthorized();
        JsonArray out = new JsonArray();
        JsonArray all = st.where("notifications", "userEmail", Store.str(user, "email"));
        for (int i = all.size() - 1; i >= 0; i--) {
            if (officer == "pegawai".equals(Store.str(all.get(i).getAsJsonObject(), "audience"))) out.add(all.get(i));
        }
        return ok(page(out, r));
    }

    private static JsonArray search(Store st, BackendServer.Req r, JsonArray rows) {
        String q = ContentRoutes.first(r.q("search"), r.q("q"), r.q("keyword"));
        String status = r.q("status");
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject t = rows.get(i).getAsJsonObject();
            if (status != null && !status.isEmpty() && !status.equals(Store.str(t, "status"))) continue;
            if (q != null && !(Store.str(t, "ticketNumber") + " " + Store.str(t, "category") + " " + Store.str(t, "description"))
                    .toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) continue;
            out.add(t);
        }
        return out;
    }

    private static JsonObject fileRow(Store st, JsonObject conf, String path, String when) {
        JsonObject f = new JsonObject();
        f.addProperty("id", st.newId());
        f.addProperty("attachmentId", conf == null ? 0 : Store.num(conf, "id"));
        f.addProperty("name", conf == null ? path.substring(path.lastIndexOf('/') + 1) : Store.str(conf, "name"));
        f.addProperty("fileName", path.substring(path.lastIndexOf('/') + 1));
        f.addProperty("fileUrl", path);
        f.addProperty("filePath", path);
        f.addProperty("status", 1);
        f.addProperty("createdAt", when);
        return f;
    }

    /**
     * A group element's entries: its children's element_id[i]/value[i] pairs in index order; a child id seen again
     * in the current entry starts the next entry.
     */
    private static JsonArray groupEntries(Map<String, List<String>> form, JsonObject group) {
        JsonArray entries = new JsonArray();
        JsonArray children = group.getAsJsonArray("groupElements");
        if (children == null || children.size() == 0) return entries;
        TreeMap<Integer, String> ids = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : form.entrySet()) {
            Matcher m = Pattern.compile("element_id\\[(\\d+)]").matcher(e.getKey());
            if (m.matches()) ids.put(Integer.parseInt(m.group(1)), e.getValue().get(0));
        }
        JsonArray entry = null;
        for (Map.Entry<Integer, String> id : ids.entrySet()) {
            JsonObject child = null;
            for (JsonElement c : children) if (id.getValue().equals(Store.str(c.getAsJsonObject(), "elementId"))) child = c.getAsJsonObject();
            if (child == null) continue;
            boolean seen = false;
            if (entry != null) for (JsonElement x : entry) seen |= id.getValue().equals(Store.str(x.getAsJsonObject(), "elementId"));
            if (entry == null || seen) {
                entry = new JsonArray();
                JsonObject row = new JsonObject();
                row.add("groupElements", entry);
                entries.add(row);
            }
            JsonObject answered = child.deepCopy();
            JsonObject res = new JsonObject();
            res.add("elementId", child.get("elementId"));
            List<String> v = form.get("value[" + id.getKey() + "]");
            res.addProperty("value", v == null || v.isEmpty() ? null : v.get(0));
            answered.add("elementResult", res);
            entry.add(answered);
        }
        return entries;
    }

    /** element_id[i] -> value[i] */
    private static Map<String, String> indexed(Map<String, List<String>> form, String keyName, String valueName) {
        Map<String, String> out = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : form.entrySet()) {
            Matcher m = Pattern.compile(Pattern.quote(keyName) + "\\[(\\d+)]").matcher(e.getKey());
            if (!m.matches()) continue;
            List<String> v = form.getOrDefault(valueName + "[" + m.group(1) + "]", new ArrayList<>());
            out.put(e.getValue().get(0), v.isEmpty() ? null : v.get(0));
        }
        return out;
    }

    /** The text tesseract reads in a picture (its stdout). */
    private static String ocr(byte[] picture) throws Exception {
        java.io.File tmp = java.io.File.createTempFile("receipt", ".img");
        try {
            java.nio.file.Files.write(tmp.toPath(), picture);
            Process p = new ProcessBuilder("tesseract", tmp.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            p.waitFor();
            return text;
        } finally {
            tmp.delete();
        }
    }

    private static String amount(String s) {
        String digits = s.replaceAll("(?<=\\d)[.,](?=\\d{3}(\\D|$))", "").replaceAll("[^\\d.,]", "").replace(',', '.');
        return digits.isEmpty() ? null : digits.replaceAll("\\.0+$", "");
    }

    static String statusName(int status) {
        switch (status) {
            case 0:
                return "Baru";
            case 1:
                return "Diproses";
            case 2:
                return "Disetujui";
            case 3:
                return "Ditolak";
            case 5:
                return "Check-in";
            case 6:
                return "Dibatalkan";
            default:
                return "Draft";
        }
    }
}
