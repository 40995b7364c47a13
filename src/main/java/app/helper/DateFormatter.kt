package app.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the screens show them (Indonesian month names). */
object DateFormatter {
    private val locale = Locale("in", "ID")

    /** Re-writes [value] from pattern [from] to pattern [to]; the input as it is when it does not parse. */
    @JvmStatic
    fun convertToOtherPatternDate(value: String?, from: String, to: String): String? = try {
        SimpleDateFormat(to, locale).format(SimpleDateFormat(from, locale).parse(value!!)!!)
    } catch (e: Exception) {
        value
    }

    @JvmStatic
    fun reformat(value: String?, from: String, to: String): String? = convertToOtherPatternDate(value, from, to)

    @JvmStatic
    fun format(value: String?, from: String, to: String): String? = convertToOtherPatternDate(value, from, to)

    @JvmStatic
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, locale).format(Date(millis))

    @JvmStatic
    fun formatTime(millis: Long, pattern: String): String = format(millis, pattern)

    @JvmStatic
    fun now(pattern: String): String = format(System.currentTimeMillis(), pattern)

    @JvmStatic
    fun today(pattern: String): String = now(pattern)
}
