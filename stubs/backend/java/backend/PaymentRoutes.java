// Stand-in for the app's backend, for tests and the start command; not the real service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Base64;
import java.util.Locale;

import static backend.BackendServer.error;
import static backend.BackendServer.html;
import static backend.BackendServer.ok;
import static backend.BackendServer.okCode;
import static backend.BackendServer.unauthorized;

/**
 * Bill inquiry, payment method, VA invoice (and its page), QRIS invoices of the five banks (S5).
 * Type codes: 1 PBB, 2 regional (non-PBB), 3 BPHTB. Reply code = bill status: 00 unpaid, 01 payment process,
 * 02 paid, 03 paid off, 31 expired; 14 no record found, 403 forbidden. A bill turns paid only by the seed or by
 * {@link BackendServer#markPaid(String)}.
 */
final class PaymentRoutes {
    static final String NO_RECORD = "14";

    private PaymentRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // one bill: PBB number = NOP + year, regional = NOPD + yyyyMM or bill number, BPHTB = BPHTB number
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/inquiry/{type}/{number}", r -> {
            JsonObject bill = bill(st, r.param("kab"), r.param("type"), r.param("number"));
            if (bill == null) return okCode(com.google.gson.JsonNull.INSTANCE, NO_RECORD, "Data not found");
            return okCode(inquiryOf(st, bill), code(bill), "Success");
        });

        // unpaid bills of a NOP (PBB), an NPWPD or NOPD (regional) or a BPHTB number; the reply code is the status
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/inquiries/{type}/{number}", r -> {
            JsonArray out = new JsonArray();
            String number = r.param("number");
            boolean billed = false;
            for (JsonElement e : st.where("bills", "kabupatenKotaId", r.param("kab"))) {
                JsonObject b = e.getAsJsonObject();
                if (!r.param("type").equals(Store.str(b, "type"))) continue;
                JsonObject o = st.find("taxObjects", "identitasObjekPajak", Store.str(b, "objectId"));
                boolean match = number.equals(Store.str(b, "objectId")) || number.equals(Store.str(b, "nomorTagihan"))
                        || (o != null && number.equalsIgnoreCase(Store.str(o, "nomorIdentitasWp")));
                billed |= match;
                if (match && "unpaid".equals(Store.str(b, "status"))) out.add(inquiryOf(st, b));
            }
            // never billed: not found; billed and all paid: an empty answer (the paid-off view)
            if (!billed) return error(404, "No record found");
            return okCode(out, out.size() == 0 ? NO_RECORD : "00", out.size() == 0 ? "No record found" : "Success");
        });

        // payment method of an area for a tax type: {id, kabupatenKotaId, content (HTML instructions), status}
        s.on("GET", "revenue/tax/kabupaten-kota/{kab}/payment-method", r -> {
            String type = ContentRoutes.first(r.q("taxtype"), "2", null);
            for (JsonElement e : st.where("paymentMethods", "kabupatenKotaId", r.param("kab"))) {
                if (type.equals(Store.str(e.getAsJsonObject(), "taxType"))) return ok(e);
            }
            return error(404, "Payment method not found");
        });

        // VA invoice {nomorTagihan, payerEmail?}: answers invoiceUrl = the invoice page below
        s.on("POST", "revenue/tax/kabupaten-kota/{kab}/invoice", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            JsonObject bill = st.find("bills", "nomorTagihan", r.field("nomorTagihan"));
            if (bill == null) return error(404, "Data not found");
            if (paid(bill)) return error(422, "Bill has been paid");
            JsonObject inv = inquiryDao(st, bill);
            inv.remove("detail");
            String id = "INV-" + st.newId();
            inv.addProperty("invoiceId", id);
            inv.addProperty("invoiceExternalId", Store.str(bill, "nomorTagihan"));
            inv.addProperty("invoiceAmount", inv.get("totalTagihan").getAsBigDecimal());
            inv.addProperty("payerEmail", ContentRoutes.first(r.field("payerEmail"), Store.str(user, "email"), null));
            inv.addProperty("description", "Pembayaran " + Store.str(bill, "nomorTagihan"));
            inv.addProperty("invoiceUrl", baseOf(r) + "invoice/" + id);
            inv.addProperty("expiredAt", java.time.LocalDateTime.now().plusDays(1).withNano(0).toString());
            inv.addProperty("status", "PENDING");
            st.list("invoices").add(inv);
            return ok(inv);
        });
        s.on("GET", "invoice/{id}", r -> {
            JsonObject inv = st.find("invoices", "invoiceId", r.param("id"));
            if (inv == null) return error(404, "Invoice not found");
            JsonObject bill = st.find("bills", "nomorTagihan", Store.str(inv, "invoiceExternalId"));
            return html("<!DOCTYPE html><html><head><title>Invoice " + r.param("id") + "</title></head><body><h1>Invoice " + r.param("id")
                    + "</h1><p>Tagihan " + ContentRoutes.esc(Store.str(inv, "invoiceExternalId")) + "</p><p>Jumlah Rp " + Store.str(inv, "invoiceAmount")
                    + "</p><p>Virtual account " + va(Store.str(inv, "invoiceExternalId")) + "</p><p>Status " + (paid(bill) ? "PAID" : "PENDING")
                    + "</p></body></html>");
        });

        // QRIS invoice of a bank (bpdbali, banklampung, banknagari, brksyariah, bssb) {nomorTagihan}
        s.on("POST", "revenue/tax/kabupaten-kota/{kab}/qris/{bank}", r -> {
            String bank = r.param("bank").toLowerCase(Locale.ROOT);
            JsonObject conf = st.find("qrisMerchants", "bank", bank);
            if (conf == null) return error(404, "Bank not supported: " + bank);
            JsonObject bill = st.find("bills", "nomorTagihan", r.field("nomorTagihan"));
            if (bill == null) return error(404, "Data not found");
            JsonObject area = st.find("areas", "kabupatenKotaId", r.param("kab"));
            BigDecimal total = inquiryDao(st, bill).get("totalTagihan").getAsBigDecimal();
            if (total.compareTo(new BigDecimal(Store.str(conf, "limit"))) > 0) return error(422, "Amount exceeds the QRIS limit");
            if (!paid(bill) && "unpaid".equals(Store.str(bill, "status"))) bill.addProperty("status", "pending");
            String payload = emv(Store.str(conf, "merchantName"), area == null ? "ID" : Store.str(area, "name"), Store.str(bill, "nomorTagihan"), total);
            JsonObject q = new JsonObject();
            q.addProperty("nomorTagihan", Store.str(bill, "nomorTagihan"));
            q.addProperty("qrData", "banknagari".equals(bank) ? Base64.getEncoder().encodeToString(png(payload)) : payload);
            q.addProperty("paid", paid(bill));
            q.addProperty("statusTagihan", code(bill));
            q.addProperty("merchantName", Store.str(conf, "merchantName"));
            q.addProperty("nmid", Store.str(conf, "nmid"));
            q.addProperty("business_name", Store.str(conf, "merchantName"));
            q.addProperty("national_merchant_id", Store.str(conf, "nmid"));
            q.addProperty("printedBy", Store.str(conf, "printedBy"));
            q.addProperty("acqName", Store.str(conf, "printedBy"));
            String expiry = java.time.LocalDateTime.now().plusMinutes(15).withNano(0).toString().replace('T', ' ');
            q.addProperty("expiredDate", expiry);
            q.addProperty("expired_date_time", expiry);
            q.addProperty("totalTagihan", total);
            return ok(q);
        });
    }

    static boolean paid(JsonObject bill) {
        return bill != null && "paid".equals(Store.str(bill, "status"));
    }

    static String code(JsonObject bill) {
        switch (String.valueOf(Store.str(bill, "status"))) {
            case "pending":
                return "01";
            case "paid":
                return "02";
            case "expired":
                return "31";
            default:
                return "00";
        }
    }

    static JsonObject bill(Store st, String kab, String type, String number) {
        for (JsonElement e : st.where("bills", "kabupatenKotaId", kab)) {
            JsonObject b = e.getAsJsonObject();
            if (!type.equals(Store.str(b, "type"))) continue;
            String key = "1".equals(type) ? Store.str(b, "objectId") + Store.str(b, "tahunPajak")
                    : "2".equals(type) ? Store.str(b, "objectId") + String.format("%04d%02d", Store.num(b, "tahunPajak"), Store.num(b, "periode"))
                    : Store.str(b, "nomorTagihan");
            if (number.equals(key) || number.equals(Store.str(b, "nomorTagihan"))) return b;
        }
        return null;
    }

    /** The InquiryDao the app maps: amounts, due date and the object detail (InquiryTaxObjectDao). */
    static JsonObject inquiryDao(Store st, JsonObject bill) {
        JsonObject o = st.find("taxObjects", "identitasObjekPajak", Store.str(bill, "objectId"));
        BigDecimal pokok = new BigDecimal(Store.str(bill, "pokok"));
        BigDecimal denda = new BigDecimal(Store.str(bill, "denda"));
        BigDecimal service = new BigDecimal(Store.str(bill, "serviceCharge"));
        JsonObject d = new JsonObject();
        d.addProperty("nomorTagihan", Store.str(bill, "nomorTagihan"));
        d.addProperty("denda", denda);
        d.addProperty("totalTagihanNetto", pokok.add(denda));
        d.addProperty("totalServiceCharge", service);
        d.addProperty("totalTagihan", pokok.add(denda).add(service));
        d.addProperty("angsuranKe", 1);
        d.addProperty("pembayaranKe", paid(bill) ? 1 : 0);
        d.addProperty("tanggalJatuhTempo", Store.str(bill, "tanggalJatuhTempo"));
        d.addProperty("clientCode", "CLIENT-" + Store.str(bill, "kabupatenKotaId"));
        JsonObject det = new JsonObject();
        int type = Store.num(bill, "type");
        det.addProperty("genBillNumber", Store.str(bill, "nomorTagihan"));
        det.addProperty("tahunPajak", Store.num(bill, "tahunPajak"));
        det.addProperty("periode", Store.num(bill, "periode"));
        if (o != null) {
            det.addProperty("namaPajak", Store.str(o, "namaJenisPajak"));
            det.addProperty("kodePajak", Store.str(o, "kodeJenisPajak"));
            det.add("luasTanah", o.get("luasTanah"));
            det.add("luasBangunan", o.get("luasBangunan"));
            det.add("alamatOp", o.get("alamatObjekPajak"));
            det.add("kelurahanOp", o.get("kelurahan"));
            det.add("kecamatanOp", o.get("kecamatan"));
            det.add("kabupatenKotaOp", o.get("kabupatenKota"));
            det.add("propinsiOp", o.get("provinsi"));
            det.add("namaWp", o.get("namaWp"));
            det.add("alamatWp", o.get("alamatWp"));
            if (type == 2) {
                det.add("npwpd", o.get("nomorIdentitasWp"));
                det.add("nopd", o.get("identitasObjekPajak"));
                det.add("namaUsaha", o.get("namaObjekPajak"));
            } else {
                det.add("nop", o.get("identitasObjekPajak"));
                if (type == 3) det.addProperty("nomorBphtb", Store.str(bill, "nomorTagihan"));
            }
        }
        d.add("detail", det);
        return d;
    }

    /** The domain-like inquiry used inside object answers (tagihanPbb): the dao plus its status. */
    static JsonObject inquiryOf(Store st, JsonObject bill) {
        JsonObject d = inquiryDao(st, bill);
        d.addProperty("statusTagihan", code(bill));
        d.addProperty("tahunPajak", Store.str(bill, "tahunPajak"));
        return d;
    }

    private static String baseOf(BackendServer.Req r) {
        String host = r.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/" + BackendServer.PREFIX + "/";
    }

    private static String va(String number) {
        String digits = number.replaceAll("\\D", "");
        return "8808" + (digits.length() > 12 ? digits.substring(digits.length() - 12) : digits);
    }

    /** An EMV-style QRIS text for the bill (tag 54 = amount, 62 = bill reference, 63 = CRC). */
    static String emv(String merchant, String city, String ref, BigDecimal amount) {
        String amt = amount.setScale(0, java.math.RoundingMode.HALF_UP).toPlainString();
        String body = "000201" + "010212" + tlv("26", tlv("00", "ID.CO.QRIS.WWW")) + "52049399" + "5303360" + tlv("54", amt) + "5802ID"
                + tlv("59", cut(merchant, 25)) + tlv("60", cut(city, 15)) + tlv("62", tlv("01", cut(ref, 25))) + "6304";
        int crc = 0xFFFF;
        for (byte b : body.getBytes(java.nio.charset.StandardCharsets.US_ASCII)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return body + String.format("%04X", crc & 0xFFFF);
    }

    private static String tlv(String tag, String value) {
        return tag + String.format("%02d", value.length()) + value;
    }

    private static String cut(String s, int n) {
        return s.length() > n ? s.substring(0, n) : s;
    }

    /** A PNG drawn from the payload (Bank Nagari sends its QR as an image). */
    static byte[] png(String payload) throws java.io.IOException {
        int n = 29;
        int scale = 6;
        BufferedImage img = new BufferedImage(n * scale, n * scale, BufferedImage.TYPE_INT_RGB);
        byte[] hash;
        try {
            hash = java.security.MessageDigest.getInstance("SHA-256").digest(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Unlike a real QR code, the payload is not encoded here. Three finder squares are drawn
        // in the corners, and every other module is one bit of the SHA-256 digest of the payload,
        // picked by (x*31 + y*17) mod 256. The 174×174 PNG looks like a QR code, but no scanner
        // can read the QRIS text back from it.
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int bit = (x * 31 + y * 17) % (hash.length * 8);
                boolean finder = (x < 7 && y < 7) || (x >= n - 7 && y < 7) || (x < 7 && y >= n - 7);
                boolean dark = finder ? (x % (n - 7) == 0 || y % (n - 7) == 0 || x % (n - 7) == 6 || y % (n - 7) == 6
                        || (x % (n - 7) >= 2 && x % (n - 7) <= 4 && y % (n - 7) >= 2 && y % (n - 7) <= 4))
                        : ((hash[bit / 8] >> (bit % 8)) & 1) == 1;
                for (int dy = 0; dy < scale; dy++) for (int dx = 0; dx < scale; dx++) img.setRGB(x * scale + dx, y * scale + dy, dark ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
