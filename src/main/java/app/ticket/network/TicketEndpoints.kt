package app.ticket.network

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.PrefsStore
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Centralised Ticket API endpoints and configuration constants.
 */
object TicketEndpoints {

    /**
     * Every URL here is built on each read from the base that h1_2.D() (or h1_2.w()) returns, so it
     * follows the stored settings.
     */
    val createTicketUrl: String get() = h1_2.D() + "tickets/create"
    private val ticketApiBaseUrl: String get() = h1_2.D()
    val cancelTicketUrl: String get() = h1_2.D() + "tickets/cancel"
    val ticketListUrl: String get() = h1_2.D() + "tickets/permohonan-saya"
    private val allTicketListNoAuthUrl: String get() = h1_2.D() + "tickets/daftar-permohonan"
    private val ticketListNoAuthUrl: String get() = h1_2.D()
    private val ticketDetailNoAuthUrl: String get() = h1_2.D()
    private val ticketApiRootUrl: String get() = h1_2.D()
    val ticketDetailUrl: String get() = h1_2.D() + "tickets/detail/"
    private val ticketHomeEmailUrl: String get() = h1_2.D()
    private val ticketNewsUrl: String get() = h1_2.D()
    val createCommentUrl: String get() = h1_2.D() + "comments/create"
    private val ticketTrackingUrl: String get() = h1_2.D()
    val citizenNotificationsUrl: String get() = h1_2.D() + "notifications/citizen"
    val officerNotificationsUrl: String get() = h1_2.D() + "notifications/pegawai"
    val readNotificationByIdUrl: String get() = h1_2.D() + "notifications/read/byid"
    val readNotificationUrl: String get() = h1_2.D() + "notifications/read"
    private val pickupOfficerUrl: String get() = h1_2.D()
    val citizenTicketsUrl: String get() = h1_2.D() + "tickets/get-ticket-citizen"
    val ticketHistoriesUrl: String get() = h1_2.D() + "tickets/histories"
    private val ticketPdfUrl: String get() = h1_2.D()
    private val checkIdentityDataUrl: String get() = h1_2.D()
    /**
     * The receipt OCR service, reached through the ticket API's base URL setting (the code named a fixed host).
     */
    val imageUploadUrl: String get() = h1_2.D() + "_api/img2trx"
    val ticketCountsUrl: String get() = h1_2.D() + "tickets/counts"
    private val sudahVaksinUrl: String get() = h1_2.D()
    /**
     * These two URLs are built from h1_2.w() rather than h1_2.D().
     */
    val currentDateSchedulesUrl: String get() = h1_2.w() + "antrian/current-date-schedules"
    val holidayByCategoryUrl: String get() = h1_2.w() + "configurations/kalender/hari-libur-by-ticket-category"
    val trackingTicketsUrl: String get() = h1_2.D() + "/tracking/tickets"
    /** The ticket API paths the code names no URL for (chosen; the stand-in serves the same). */
    val deleteCommentUrl: String get() = h1_2.D() + "comments/delete"
    fun buildOpdUrl(kabKotaId: Int): String = h1_2.D() + "citizen/kabupatenkota/$kabKotaId/opds"
    fun buildAttachmentConfigUrl(categoryId: Int): String = h1_2.D() + "ticket-categories/$categoryId/ticket-attachment-configuration-form-builder"
    fun buildCommentsUrl(ticketId: Int): String = h1_2.D() + "tickets/$ticketId/comments"
    fun buildTicketCategoriesUrl(applicationId: Int): String {
        // The stored target URL wins; the flavor default is used only when it is null or empty.
        var baseUrl = PrefsStore.getString("URL_TARGET_QUATATEC_LITE")
        if (TextUtils.isEmpty(baseUrl)) {
            // Falls back to the URL of the build flavor
            baseUrl = when ("prod") {
                "dev" -> "https://test-ticket-api.service.example/"
                "demo" -> "https://demo-api.service.example/"
                else -> "https://ticket-api.service.example/"
            }
        }

        // The base must end with a slash: base B and id 12 give B +
        // "citizen/kabupatenkota/12/ticket-categories".
        return baseUrl
            .plus("citizen")
            .plus("/")
            .plus("kabupatenkota")
            .plus("/")
            .plus(applicationId)
            .plus("/ticket-categories")
    }
    fun createPlainTextRequestBody(value: String): RequestBody {
        val mediaType = "text/plain".toMediaTypeOrNull()
        return value.toRequestBody(mediaType)
    }
    fun createIntRequestBody(value: Int): RequestBody {
        // For example, 42 is sent as the plain-text body "42".
        return createPlainTextRequestBody("" + value)
    }
    val defaultPageSize: Int = 1
    val defaultSortOrder: Int = 1
    val defaultFilterMode: Int = 1
    val defaultViewMode: Int = 1
    const val maxRetryCount: Int = 4
    const val defaultCategoryId: Int = 1
    /**
     * Month names written with dateFormatLong come out in Indonesian.
     */
    val defaultLocale: Locale = Locale("id", "ID")
    val dateFormatLong = "dd MMMM yyyy"
    const val isoDateFormat = "yyyy-MM-dd"
    const val timeFormat = "HH:mm"
    const val timeSecondsFormat = "HH:mm:ss"
    val emptyServiceMessage = "Tidak ada pelayanan"
    const val searchTicketPrefix = "SEARCH_TICKET_"
    const val statusOpen = 1
    const val statusInProgress = 2
    const val statusClosed = 3
    /** Queue session states: 1 open with quota left (as the stand-in sends it), 2 full, 3 chosen on this screen; 0 closed. */
    const val SESSION_STATUS_AVAILABLE = 1
    const val SESSION_STATUS_FULL = 2
    const val SESSION_STATUS_SELECTED = 3
    /** jenisLayanan of a ticket booked on a queue session (the detail shows its queue card instead of the waiting list). */
    const val queueServiceType = 1
    const val priorityLow = 1
    const val priorityMedium = 2
    const val priorityHigh = 3
    /** Queue day states: 0 open, a holiday (DaysFetchCoroutine) full, 2 chosen on this screen. */
    const val DAY_STATUS_FULL = priorityLow
    const val DAY_STATUS_SELECTED = priorityMedium
    fun reformatDate(rawDate: String?, fromFormat: String, toFormat: String): String? {
        // Any empty argument returns null rather than the input.
        if (TextUtils.isEmpty(rawDate) || TextUtils.isEmpty(fromFormat) || TextUtils.isEmpty(toFormat)) {
            return null
        }

        // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
        val inputFormat: DateFormat = SimpleDateFormat(fromFormat, defaultLocale)
        return try {
            val date = inputFormat.parse(rawDate)
            SimpleDateFormat(toFormat, defaultLocale).format(date)
        } catch (exception: ParseException) {
            exception.printStackTrace()
            rawDate
        }
    }
}
