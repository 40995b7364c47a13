package app.helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The app's date helpers, one implementation under the names the screens call: times (epoch milliseconds) to text
 * in a pattern, text from one pattern to another, and small number parsing; Indonesian locale.
 */
object DateFormatter {
    val locale: Locale = Locale("id", "ID")
    val languageLocale: Locale get() = locale

    /** [time] (epoch ms) in [pattern]. */
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, locale).format(time)
    fun formatDate(time: Long, pattern: String): String = format(time, pattern)
    fun formatTime(time: Long, pattern: String): String = format(time, pattern)

    /** Now, or today, in [pattern]. */
    fun now(pattern: String): String = format(Calendar.getInstance().timeInMillis, pattern)
    fun today(pattern: String): String = now(pattern)

    /** [text] read in [from] and written in [to]; the text as it stands when it does not parse. */
    fun format(text: String?, from: String, to: String): String {
        return try {
            SimpleDateFormat(to, locale).format(SimpleDateFormat(from, locale).parse("$text")!!)
        } catch (e: Exception) {
            "$text"
        }
    }
    fun changeFormat(text: String?, from: String, to: String): String = format(text, from, to)
    fun convert(text: String?, from: String, to: String): String = format(text, from, to)
    fun reformat(text: String?, from: String, to: String): String = format(text, from, to)
    fun convertToOtherPatternDate(text: String?, from: String, to: String): String = format(text, from, to)

    /** [text] as a number; -1 when it is none. */
    fun parseInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: -1
}
