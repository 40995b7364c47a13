// Stand-in for the app's backend, for tests and the start command; not the real service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import static backend.BackendServer.error;
import static backend.BackendServer.filter;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.raw;
import static backend.BackendServer.unauthorized;

/**
 * Tax objects (PBB and non-PBB), their admins and verification, monthly SPTPD reports, PBB service requests,
 * attachment configuration, templates and e-SPPT (S4). Report status: 1 reported, 2 verified, 3 paid.
 * Verification status of an object for a user: 0 none or waiting, 2 verified.
 */
final class TaxRoutes {
    static final int REPORTED = 1;
    static final int VERIFIED = 2;

    private TaxRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // all tax objects (search / CydaLia): filter[] e.g. kabupatenkotaid|eq|20, identitasobjekpajak|like|123
        s.on("GET", "taxpayer/objek-pajak", r -> {
            JsonArray rows = filter(st.list("taxObjects"), r.qAll("filter[]"));
            String search = r.q("search");
            JsonArray out = new JsonArray();
            JsonObject user = st.user(r);
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject();
                if (search != null && !(Store.str(o, "identitasObjekPajak") + " " + Store.str(o, "namaObjekPajak") + " "
                        + Store.str(o, "nomorIdentitasWp")).toLowerCase().contains(search.toLowerCase())) continue;
                out.add(forUser(st, o, user));
            }
            return ok(page(out, r));
        });

        // the current user's objects (owner or admin), with the user's verification status
        s.on("GET", "taxpayer/user/current/objek-pajak", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(st.list("taxObjects"), r.qAll("filter[]"))) {
                JsonObject o = forUser(st, e.getAsJsonObject(), user);
                if (o.get("isAdmin").getAsBoolean()) out.add(o);
            }
            return ok(page(out, r));
        });

        // add an object (PBB by nop, non-PBB by identitasObjekPajak) to the user's objects, waiting for verification
        s.on("POST", "taxpayer/objek-pajak/additional", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            String id = ContentRoutes.first(r.field("identitasObjekPajak"), r.field("nop"), r.field("nopd"));
            JsonObject o = id == null ? null : st.find("taxObjects", "identitasObjekPajak", id);
            if (o == null) return error(404, "Tax object not found");
            if (admin(st, o, user) != null) return error(409, "Tax object is already in your list");
            addAdmin(st, o, user, false, 0);
            return ok(true, "Tax object added");
        });

        // PBB object with its bills
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/objek-pajak/pbb/{nop}", r -> {
            JsonObject o = st.find("taxObjects", "identitasObjekPajak", r.param("nop"));
            if (o == null || !r.param("kab").equals(Store.str(o, "kabupatenKotaId"))) return error(404, "Tax object not found");
            JsonObject out = forUser(st, o, st.user(r));
            JsonArray bills = new JsonArray();
            for (JsonElement b : st.where("bills", "objectId", r.param("nop"))) bills.add(PaymentRoutes.inquiryOf(st, b.getAsJsonObject()));
            out.add("tagihanPbb", bills);
            return ok(out);
        });

        // e-SPPT PDF: the NIK must be the taxpayer's
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/objek-pajak/pbb/{nop}/{year}/sppt/cetak", r -> {
            JsonObject o = st.find("taxObjects", "identitasObjekPajak", r.param("nop"));
            if (o == null) return error(404, "Tax object not found");
            if (!String.valueOf(r.q("nik")).equals(Store.str(o, "nik"))) return error(422, "NIK does not match the taxpayer");
            JsonObject bill = null;
            for (JsonElement b : st.where("bills", "objectId", r.param("nop"))) {
                if (r.param("year").equals(Store.str(b.getAsJsonObject(), "tahunPajak"))) bill = b.getAsJsonObject();
            }
            if (bill == null) return error(404, "SPPT not found for year " + r.param("year"));
            return raw("application/pdf", pdf("SPPT PBB " + r.param("year"), "NOP " + r.param("nop"), "Wajib Pajak " + Store.str(o, "namaWp"),
                    "Alamat " + Store.str(o, "alamatObjekPajak"), "Luas tanah " + Store.str(o, "luasTanah") + " m2, bangunan " + Store.str(o, "luasBangunan") + " m2",
                    "Pokok " + Store.str(bill, "pokok") + ", jatuh tempo " + Store.str(bill, "tanggalJatuhTempo")));
        });

        // service types, decision types and attachment configuration (filter[], page[number], page[size])
        s.on("GET", "revenue/tax/kabupaten-kota/jenis-pelayanan", r -> ok(page(filter(st.list("jenisPelayanan"), r.qAll("filter[]")), r)));
        s.on("GET", "revenue/tax/kabupaten-kota/jenis-keputusan", r -> ok(page(filter(st.list("jenisKeputusan"), r.qAll("filter[]")), r)));
        s.on("GET", "revenue/tax/kabupaten-kota/jenis-lampiran", r -> ok(page(filter(st.list("taxAttachments"), r.qAll("filter[]")), r)));

        // templates of attachments: a small PDF naming what is to be filled in
        s.on("GET", "revenue/tax/10/kabupaten-kota/{kab}/permohonan-pelayanan/configurations/kode-jenis-pelayanan/{svc}/kode-jenis-lampiran/{att}/{file}",
                r -> template(st, r.param("att"), r.param("file")));
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/user-pelaporan-non-pbb/configurations/{kode}/{file}", r -> template(st, r.param("kode"), r.param("file")));

        // PBB service requests: create (creates the ticket too), list, one, upload attachment
        s.on("POST", "revenue/tax/{jenisPajak}/kabupaten-kota/permohonan-pelayanan", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject b = r.json().deepCopy();
            for (String f : new String[]{"namaPemohon", "kodeJenisPelayanan"}) {
                String v = Store.str(b, f);
                if (v == null && "kodeJenisPelayanan".equals(f) && b.has("detail")) v = Store.str(b.getAsJsonObject("detail"), f);
                if (v == null || v.isBlank()) return error(422, f + " is required");
            }
            b.addProperty("id", st.newId());
            b.addProperty("jenisPajak", Integer.parseInt(r.param("jenisPajak")));
            b.addProperty("userEmail", Store.str(user, "email"));
            b.addProperty("tanggalPermohonan", Store.now());
            b.add("fileLampirans", new JsonArray());
            JsonObject ticket = TicketRoutes.newTicket(st, user, Store.num(b, "tiketKategoriId"),
                    "Permohonan pelayanan PBB " + ContentRoutes.first(Store.str(b, "namaJenisPelayanan"), Store.str(b, "kodeJenisPelayanan"), ""));
            b.addProperty("ticketId", Store.num(ticket, "ticketId"));
            st.list("pbbRequests").add(b);
            return ok(b, "Request submitted");
        });
        s.on("GET", "revenue/tax/{jenisPajak}/kabupaten-kota/permohonan-pelayanan", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            return ok(page(filter(st.where("pbbRequests", "userEmail", Store.str(user, "email")), r.qAll("filter[]")), r));
        });
        s.on("GET", "revenue/tax/{jenisPajak}/kabupaten-kota/permohonan-pelayanan/{id}", r -> {
            JsonObject p = st.find("pbbRequests", "id", r.param("id"));
            return p == null ? error(404, "Request not found") : ok(p);
        });
        s.on("POST", "revenue/tax/{jenisPajak}/kabupaten-kota/permohonan-pelayanan/{id}/files/{kode}", r -> {
            JsonObject p = st.find("pbbRequests", "id", r.param("id"));
            if (p == null) return error(404, "Request not found");
            return attach(st, r, p, r.param("kode"));
        });

        // monthly SPTPD report {identitasObjekPajak, tahun, periode, omzet, tiketKategoriId}: tax = omzet x rate, a bill is issued
        s.on("POST", "revenue/tax/kabupaten-kota/pelaporan-non-pbb/{kab}", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject b = r.json();
            JsonObject o = st.find("taxObjects", "identitasObjekPajak", Store.str(b, "identitasObjekPajak"));
            if (o == null) return error(404, "Tax object not found");
            JsonObject adm = admin(st, o, user);
            // the screen sends the user on to verification on these two answers
            if (adm == null) return error(403, "Objek pajak belum terdaftar pada akun Anda");
            if (Store.num(adm, "verificationStatus") != 2) return error(403, "Objek pajak belum terverifikasi");
            String omzetText = Store.str(b, "omzet");
            if (omzetText == null || omzetText.isBlank()) return error(422, "Omzet is required");
            BigDecimal omzet = new BigDecimal(omzetText);
            int tahun = Store.num(b, "tahun");
            int periode = Store.num(b, "periode");
            if (periode < 1 || periode > 12) return error(422, "Periode must be 1-12");
            for (JsonElement e : st.where("reports", "identitasObjekPajak", Store.str(o, "identitasObjekPajak"))) {
                JsonObject x = e.getAsJsonObject();
                if (Store.num(x, "tahun") == tahun && Store.num(x, "periode") == periode) return error(409, "Report for this period already exists");
            }
            BigDecimal tax = omzet.multiply(new BigDecimal(Store.str(o, "tarifPajak"))).setScale(0, RoundingMode.HALF_UP);
            JsonObject rep = new JsonObject();
            rep.addProperty("id", st.newId());
            rep.addProperty("kabupatenKotaId", Integer.parseInt(r.param("kab")));
            for (String f : new String[]{"identitasObjekPajak", "namaObjekPajak", "kodeJenisPajak", "namaJenisPajak"}) rep.add(f, o.get(f));
            rep.add("npwpd", o.get("nomorIdentitasWp"));
            rep.add("nopd", o.get("identitasObjekPajak"));
            rep.addProperty("tahun", tahun);
            rep.addProperty("periode", periode);
            rep.addProperty("pelaporanKe", 1);
            rep.addProperty("tanggalAwalPeriode", String.format("%04d-%02d-01", tahun, periode));
            rep.addProperty("tanggalAkhirPeriode", java.time.YearMonth.of(tahun, periode).atEndOfMonth().toString());
            rep.addProperty("omzet", omzet);
            rep.addProperty("pajak", tax);
            rep.addProperty("status", REPORTED);
            rep.addProperty("createdAt", Store.now());
            rep.add("fileLampirans", new JsonArray());
            // the report's ticket is filed in the area's SPTPD-report category (010301), whichever category the app names
            int kategori = Store.num(b, "tiketKategoriId");
            for (JsonElement e : st.where("categories", "code", "010301")) {
                JsonObject opd = st.find("opds", "id", Store.str(e.getAsJsonObject(), "opdKabupatenKotaId"));
                if (r.param("kab").equals(Store.str(opd, "kabupatenKotaId"))) kategori = Store.num(e.getAsJsonObject(), "id");
            }
            JsonObject ticket = TicketRoutes.newTicket(st, user, kategori, "Pelaporan SPTPD " + Store.str(o, "namaObjekPajak") + " " + periode + "/" + tahun);
            rep.addProperty("ticketId", Store.num(ticket, "ticketId"));
            // the ticket's service record is the report (its detail reads the report's attachments back)
            ticket.addProperty("quatatecLayananId", Store.num(rep, "id"));
            st.list("reports").add(rep);
            JsonObject bill = new JsonObject();
            bill.addProperty("id", st.newId());
            bill.addProperty("nomorTagihan", String.format("%s%04d%02d", Store.str(o, "identitasObjekPajak"), tahun, periode));
            bill.addProperty("type", 2);
            bill.add("objectId", o.get("identitasObjekPajak"));
            bill.addProperty("kabupatenKotaId", Integer.parseInt(r.param("kab")));
            bill.addProperty("tahunPajak", tahun);
            bill.addProperty("periode", periode);
            bill.addProperty("pokok", tax);
            bill.addProperty("denda", 0);
            bill.addProperty("serviceCharge", 0);
            bill.addProperty("tanggalJatuhTempo", java.time.YearMonth.of(tahun, periode).plusMonths(1).atDay(15) + "T00:00:00");
            bill.addProperty("status", "unpaid");
            st.list("bills").add(bill);
            rep.addProperty("nomorTagihan", Store.str(bill, "nomorTagihan"));
            return ok(rep, "Report submitted");
        });
        // reports of the user's objects: filter[] identitasobjekpajak|eq|x, tahun|eq|y
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/pelaporan-non-pbb", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(st.where("reports", "kabupatenKotaId", r.param("kab")), r.qAll("filter[]"))) {
                JsonObject o = st.find("taxObjects", "identitasObjekPajak", Store.str(e.getAsJsonObject(), "identitasObjekPajak"));
                if (o != null && admin(st, o, user) != null) out.add(withStatus(st, e.getAsJsonObject()));
            }
            return ok(page(out, r));
        });
        s.on("GET", "revenue/tax/kabupaten-kota/pelaporan-non-pbb/{reportId}", r -> {
            JsonObject rep = st.find("reports", "id", r.param("reportId"));
            return rep == null ? error(404, "Report not found") : ok(withStatus(st, rep));
        });
        s.on("POST", "revenue/tax/kabupaten-kota/pelaporan-non-pbb/{reportId}/attachments/{kode}", r -> {
            JsonObject rep = st.find("reports", "id", r.param("reportId"));
            if (rep == null) return error(404, "Report not found");
            return attach(st, r, rep, r.param("kode"));
        });
        // the user's objects of one area for the report detail (reportId = kodeJenisPajak, or any)
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/pelaporan-non-pbb/{reportId}/objek-pajak", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(st.where("taxObjects", "kabupatenKotaId", r.param("kab")), r.qAll("filter[]"))) {
                JsonObject o = e.getAsJsonObject();
                JsonObject rep = st.find("reports", "id", r.param("reportId"));
                boolean ofReport = rep == null ? r.param("reportId").equals(Store.str(o, "kodeJenisPajak")) || "0".equals(r.param("reportId"))
                        : Store.str(rep, "identitasObjekPajak").equals(Store.str(o, "identitasObjekPajak"));
                if (ofReport && admin(st, o, user) != null) out.add(forUser(st, o, user));
            }
            return ok(out);
        });

        // verification of the user as taxpayer of an object (literal paths before {identitas})
        s.on("POST", "revenue/tax/kabupaten-kota/{kab}/user-pelaporan-non-pbb/verifikasi", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject o = st.find("taxObjects", "identitasObjekPajak", r.field("identitasObjekPajak"));
            if (o == null) return error(404, "Tax object not found");
            JsonObject adm = admin(st, o, user);
            if (adm != null && Store.num(adm, "verificationStatus") == 2) return error(409, "Tax object is already verified");
            if (adm == null) adm = addAdmin(st, o, user, false, 0);
            adm.addProperty("verificationStatus", 0);
            JsonObject v = new JsonObject();
            v.addProperty("id", st.newId());
            v.add("identitasObjekPajak", o.get("identitasObjekPajak"));
            v.addProperty("kabupatenKotaId", Integer.parseInt(r.param("kab")));
            v.addProperty("userEmail", Store.str(user, "email"));
            v.addProperty("status", 1);
            v.addProperty("createdAt", Store.now());
            v.add("fileLampirans", new JsonArray());
            st.list("verifications").add(v);
            return ok(v, "Verification requested");
        });
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/user-pelaporan-non-pbb/verifikasi", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            // the user's state for one object (filter identitasobjekpajak): {identitasObjekPajak, status}
            JsonObject v = new JsonObject();
            for (JsonElement e : filter(st.list("taxObjects"), r.qAll("filter[]"))) {
                JsonObject adm = admin(st, e.getAsJsonObject(), user);
                v.add("identitasObjekPajak", e.getAsJsonObject().get("identitasObjekPajak"));
                v.addProperty("status", adm == null ? 0 : Store.num(adm, "verificationStatus"));
            }
            return v.size() == 0 ? error(404, "Tax object not found") : ok(v);
        });
        s.on("POST", "revenue/tax/kabupaten-kota/{kab}/user-pelaporan-non-pbb/{id}/attachments/{kode}", r -> {
            JsonObject v = st.find("verifications", "id", r.param("id"));
            if (v == null) return error(404, "Verification request not found");
            return attach(st, r, v, r.param("kode"));
        });
        // admins of an object: {isOwner, pengelolas[{id, nama, userEmail}]}; add by e-mail (owner only); remove
        s.on("POST", "revenue/tax/kabupaten-kota/{kab}/user-pelaporan-non-pbb", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject o = st.find("taxObjects", "identitasObjekPajak", r.field("identitasObjekPajak"));
            if (o == null) return error(404, "Tax object not found");
            JsonObject mine = admin(st, o, user);
            if (mine == null || !mine.get("isOwner").getAsBoolean()) return error(403, "Only the owner can add admins");
            String email = r.field("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(422, "Email is not valid");
            JsonObject other = st.find("users", "email", email);
            if (other == null) return error(404, UserRoutes.NOT_REGISTERED);
            if (admin(st, o, other) != null) return error(409, "User is already an admin");
            addAdmin(st, o, other, false, 2);
            return ok(admins(st, o, user), "Admin added");
        });
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/user-pelaporan-non-pbb/{identitas}", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject o = st.find("taxObjects", "identitasObjekPajak", r.param("identitas"));
            if (o == null) o = st.find("taxObjects", "id", r.param("identitas")); // the app asks by the object's id
            return o == null ? error(404, "Tax object not found") : ok(admins(st, o, user));
        });
        s.on("DELETE", "revenue/tax/kabupaten-kota/{kab}/user-pelaporan-non-pbb/pengelolas/{id}", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject adm = st.find("objectAdmins", "id", r.param("id"));
            if (adm == null) return error(404, "Admin not found");
            JsonObject o = st.find("taxObjects", "identitasObjekPajak", Store.str(adm, "identitasObjekPajak"));
            JsonObject mine = admin(st, o, user);
            if (mine == null || !mine.get("isOwner").getAsBoolean()) return error(403, "Only the owner can remove admins");
            if (adm.get("isOwner").getAsBoolean()) return error(422, "The owner cannot be removed");
            st.remove("objectAdmins", "id", r.param("id"));
            return ok(true, "Admin removed");
        });
    }

    /** The object as one user sees it: verificationStatus, isOwner, isAdmin. */
    static JsonObject forUser(Store st, JsonObject o, JsonObject user) {
        JsonObject out = o.deepCopy();
        JsonObject adm = user == null ? null : admin(st, o, user);
        out.addProperty("verificationStatus", adm == null ? 0 : Store.num(adm, "verificationStatus"));
        out.addProperty("isOwner", adm != null && adm.get("isOwner").getAsBoolean());
        out.addProperty("isAdmin", adm != null);
        return out;
    }

    static JsonObject admin(Store st, JsonObject o, JsonObject user) {
        for (JsonElement e : st.where("objectAdmins", "identitasObjekPajak", Store.str(o, "identitasObjekPajak"))) {
            if (Store.str(user, "email").equalsIgnoreCase(Store.str(e.getAsJsonObject(), "userEmail"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject addAdmin(Store st, JsonObject o, JsonObject user, boolean owner, int verificationStatus) {
        JsonObject a = new JsonObject();
        a.add("identitasObjekPajak", o.get("identitasObjekPajak"));
        a.addProperty("userEmail", Store.str(user, "email"));
        a.addProperty("nama", Store.str(user, "fullName"));
        a.addProperty("isOwner", owner);
        a.addProperty("verificationStatus", verificationStatus);
        return st.add("objectAdmins", a, "id");
    }

    private static JsonObject admins(Store st, JsonObject o, JsonObject user) {
        JsonObject mine = admin(st, o, user);
        JsonObject out = new JsonObject();
        out.addProperty("isOwner", mine != null && mine.get("isOwner").getAsBoolean());
        out.add("pengelolas", st.where("objectAdmins", "identitasObjekPajak", Store.str(o, "identitasObjekPajak")));
        return out;
    }

    /** A report with status 3 (paid) once its bill is paid. */
    private static JsonObject withStatus(Store st, JsonObject rep) {
        JsonObject bill = st.find("bills", "nomorTagihan", Store.str(rep, "nomorTagihan"));
        if (bill != null && "paid".equals(Store.str(bill, "status"))) rep.addProperty("status", 3);
        return rep;
    }

    /** Stores the uploaded part under the row's fileLampirans and answers the file path. */
    private static BackendServer.Resp attach(Store st, BackendServer.Req r, JsonObject row, String kode) {
        if (r.files.isEmpty()) return error(422, "File is required");
        String path = st.saveFile(r.files.get(0));
        JsonArray files = row.getAsJsonArray("fileLampirans");
        for (int i = files.size() - 1; i >= 0; i--) {
            if (kode.equals(Store.str(files.get(i).getAsJsonObject(), "kodeJenisLampiran"))) files.remove(i);
        }
        JsonObject f = new JsonObject();
        f.addProperty("kodeJenisLampiran", kode);
        JsonObject conf = st.find("taxAttachments", "kodeJenisLampiran", kode);
        f.addProperty("namaJenisLampiran", conf == null ? kode : Store.str(conf, "namaJenisLampiran"));
        f.addProperty("filePath", path);
        f.addProperty("status", 1);
        files.add(f);
        return ok(path, "File uploaded");
    }

    private static BackendServer.Resp template(Store st, String kode, String file) {
        JsonObject conf = st.find("taxAttachments", "kodeJenisLampiran", kode);
        if (conf == null || !file.equals(Store.str(conf, "templateFileName"))) return error(404, "Template not found");
        return raw("application/pdf", pdf("Template " + Store.str(conf, "namaJenisLampiran"), "Kode " + kode, "Isi dan tanda tangani dokumen ini."));
    }

    /** A small valid PDF with one line per text. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String l : lines) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
