package app.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the screens show them. Server dates come as "yyyy-MM-dd'T'HH:mm:ss" (or "yyyy-MM-dd HH:mm:ss" /
 * "yyyy-MM-dd"); text that matches none of these is shown as it stands.
 */
object DateFormatter {
    private val serverPatterns = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

    @JvmStatic
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    @JvmStatic
    fun format(date: String?, pattern: String): String {
        if (date.isNullOrEmpty()) return ""
        for (p in serverPatterns) {
            val parsed = try { SimpleDateFormat(p, Locale.getDefault()).parse(date) } catch (e: Exception) { null }
            if (parsed != null) return SimpleDateFormat(pattern, Locale.getDefault()).format(parsed)
        }
        return date
    }

    /** [date] read with [from], written with [to]; unreadable text is returned as it stands. */
    @JvmStatic
    fun format(date: String?, from: String, to: String): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            SimpleDateFormat(to, Locale.getDefault()).format(SimpleDateFormat(from, Locale.getDefault()).parse(date)!!)
        } catch (e: Exception) {
            date
        }
    }

    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String = format(millis, pattern)
}
