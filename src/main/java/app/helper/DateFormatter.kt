/*
 * Formats and re-formats date texts in the id-ID locale, building a new SimpleDateFormat each
 * time. Every named variant below funnels into one of three format overloads, so a change there
 * reaches all callers.
 */
package app.helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as the screens show them (Indonesian month names). A text that does not parse comes back as it is.
 */
object DateFormatter {
    val locale: Locale = Locale("id", "ID")
    /**
     * Another name for locale; both return the same object.
     */
    val languageLocale: Locale get() = locale

    /** The forms the backend sends dates in. */
    private val serverPatterns = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

    /**
     * A new formatter on every call, because SimpleDateFormat keeps internal state and this object
     * is shared.
     */
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, locale).format(Date(time))

    /** A backend date (or milliseconds as text) in [pattern]. */
    fun format(date: String?, pattern: String): String {
        if (date.isNullOrEmpty()) return ""
        // Any all-digit text is read as epoch milliseconds before any pattern is tried.
        date.toLongOrNull()?.let { return format(it, pattern) }
        // The order matters: parse reads only as much text as the pattern needs, so trying
        // yyyy-MM-dd first would accept a full date-time and drop its time.
        for (p in serverPatterns) {
            // A parse failure moves on to the next pattern; only when all three fail is the text
            // returned as it is.
            val parsed = try { SimpleDateFormat(p, locale).parse(date) } catch (e: Exception) { null }
            if (parsed != null) return format(parsed.time, pattern)
        }
        return date
    }

    /** [text] read in pattern [from], written in pattern [to]. */
    fun format(text: String?, from: String, to: String): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            // An invalid pattern or unparseable text lands in the catch and returns text
            // unchanged.
            SimpleDateFormat(to, locale).format(SimpleDateFormat(from, locale).parse(text)!!)
        } catch (e: Exception) {
            text
        }
    }

    fun formatDate(time: Long, pattern: String): String = format(time, pattern)
    fun formatDate(date: String?, pattern: String): String = format(date, pattern)
    fun formatTime(time: Long, pattern: String): String = format(time, pattern)
    /**
     * Formats the current device time, in the device's default time zone.
     */
    fun now(pattern: String): String = format(Calendar.getInstance().timeInMillis, pattern)
    fun today(pattern: String): String = now(pattern)
    fun reformat(text: String?, from: String, to: String): String = format(text, from, to)
    fun changeFormat(text: String?, from: String, to: String): String = format(text, from, to)
    fun convert(text: String?, from: String, to: String): String = format(text, from, to)
    fun convertToOtherPatternDate(text: String?, from: String, to: String): String = format(text, from, to)

    /** The number in [text], or -1 when there is none. */
    fun parseInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: -1
}
