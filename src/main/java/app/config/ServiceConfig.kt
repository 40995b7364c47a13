package app.config

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import prefs.PrefsStore

object ServiceConfig {

    const val TAX_CODE_010101 = "010101"
    const val TAX_CODE_010200 = "010200"
    const val TAX_CODE_010201 = "010201"
    const val TAX_CODE_010202 = "010202"
    const val TAX_CODE_010203 = "010203"
    const val TAX_CODE_010204 = "010204"
    const val TAX_CODE_010205 = "010205"
    const val TAX_CODE_010206 = "010206"
    const val TAX_CODE_010207 = "010207"
    const val TAX_CODE_010208 = "010208"
    const val TAX_CODE_010209 = "010209"
    const val TAX_CODE_010210 = "010210"
    const val TAX_CODE_010211 = "010211"
    const val TAX_CODE_010214 = "010214"
    const val TAX_CODE_010301 = "010301"
    const val TAX_CODE_010601 = "010601"
    const val TAX_CODE_010502 = "010502"

    const val TAX_REGISTRATION_LABEL = "Pendaftaran Wajib Pajak"
    const val ADVERTISEMENT_LABEL = "Reklame"
    const val GROUNDWATER_LABEL = "Air Tanah"

    const val ALL_FILTER = "ALL"
    const val ENTITY_CUST_KEY = ALL_FILTER

    /**
     * Not const because the prefix comes from a call. It is evaluated on each read, so it follows
     * the stored base URL.
     */
    val KABUPATEN_KOTAS_URL get() = h1_2.w() +  "revenue/tax/kabupaten-kota/wilayah-mappings/kabupaten-kotas"
    val KABUPATEN_APPLICATION_MODULES_URL get() = h1_2.w() +  "revenue/tax/kabupaten-kota/application-modules"


    /* Taxpayer API */
    val TAXPAYER_BLOG_URL get() = h1_2.w() + "taxpayer/blog"
    val BLOG_CATEGORY_URL get() = h1_2.w() + "taxpayer/blog-category"

    /* Schedule */
    const val SCHEDULE_SERVICE_PATH = "revenue/tax/layanan/jadwal-layanan"

    /**
     * Same names in two orders. Index 0 is "Senin" here and "Minggu" in DAYS_SUNDAY_FIRST, so
     * index 6 gives "Minggu" here but "Sabtu" there.
     */
    val DAYS_MONDAY_FIRST = arrayOf(
        "Senin",
        "Selasa",
        "Rabu",
        "Kamis",
        "Jumat",
        "Sabtu",
        "Minggu"
    )
    val DAYS_SUNDAY_FIRST = arrayOf(
        "Minggu",
        "Senin",
        "Selasa",
        "Rabu",
        "Kamis",
        "Jumat",
        "Sabtu"
    )

    /**
     * Builds schedule service URL.
     */
    @JvmStatic
    fun buildScheduleUrl(ticketCategoryId: Int): String = buildString {
        val builder = StringBuilder()
        // A stored URL takes precedence; a null or empty value falls back below.
        var url = PrefsStore.getString("URL_TARGET_FENDADOR_API")

        if (TextUtils.isEmpty(url)) {
            // Fallback base URL chosen by the build flavor ("prod")
            url = when ("prod") {
                "dev" -> "https://testapi.service.example/"
                "demo" -> "https://demo.api.service.example/"
                else -> "https://api.service.example/"
            }
        }
        append(builder.append(url).append(SCHEDULE_SERVICE_PATH).append("?ticketcategoryid=").append(ticketCategoryId))
    }

    /**
     * Checks whether a message reports the service as closed or outside operating hours.
     */
    @JvmStatic
    fun isServiceClosedMessage(message: String?): Boolean {
        // Null or empty returns false. Either phrase matches as a case-sensitive substring.
        return !TextUtils.isEmpty(message) && (message!!.contains("Maaf layanan sedang libur")
                || message.contains("Layanan di luar jam operasional"))
    }

    /** The same check under the name the tax screens call it (DradaNex = operating hours). */
    @JvmStatic
    fun isDradaNexException(message: String?): Boolean = isServiceClosedMessage(message)


    /**
     * KIND_DEFAULT and KIND_PRIMARY share the value 1, so they cannot be told apart at runtime.
     */
    // home: the module/category codes the home tax shortcuts match
    const val TAX_OBJECT_CODE = TAX_CODE_010101
    const val PBB_SERVICES_CODE = TAX_CODE_010502
    const val TAX_CODE_PBB_SERVICES = PBB_SERVICES_CODE
    const val ESPPT_CODE = TAX_CODE_010214
    const val PBB_BILL_CODE = TAX_CODE_010201
    const val NON_PBB_BILL_CODE = TAX_CODE_010202
    const val BPHTB_BILL_CODE = TAX_CODE_010204

    const val KIND_DEFAULT = 1
    const val KIND_PRIMARY = 1
    const val KIND_SECONDARY = 2

    // payments: module codes of the QRIS (billing) and payment-code methods
    const val BILLING_TAX_CODE = TAX_CODE_010209
    const val NON_PBB_BILLING_TAX_CODE = TAX_CODE_010210
    const val PAYMENT_TAX_CODE = TAX_CODE_010205
    const val NON_PBB_PAYMENT_TAX_CODE = TAX_CODE_010206
    const val ADVERTISEMENT_OR_GROUNDWATER_PAYMENT_TAX_CODE = TAX_CODE_010207
    // end payments
}
