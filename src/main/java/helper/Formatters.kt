/*
 * Formats numeric text for display: every entry point, including the aliases and String
 * extensions, ends in the three-argument format, which parses with BigDecimal and prints with a
 * built pattern.
 */
package helper

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Amounts with thousands grouping as the screens show them: "1500000" -> "1.500.000", "1234.5" -> "1.234,5";
 * the text as it is when it is no number.
 */
object NumberFormatter {
    /**
     * The in-ID symbols put '.' between thousands and ',' before decimals.
     */
    private val symbols = DecimalFormatSymbols(Locale("in", "ID"))

    @JvmStatic
    fun format(value: String?): String = format(value, 2, true)

    /** At most [decimals] decimal places; [grouping] puts in the thousands separators. */
    @JvmStatic
    fun format(value: String?, decimals: Int, grouping: Boolean): String = try {
        // Decimals 2 with grouping builds "#,##0.##", so "1234.567" gives "1.234,57"; decimals 0
        // leaves "#,##0" and prints no fraction.
        val pattern = (if (grouping) "#,##0" else "0") + (if (decimals > 0) "." + "#".repeat(decimals) else "")
        DecimalFormat(pattern, symbols).format(BigDecimal(value!!.trim()))
    } catch (e: Exception) {
        "" + value
    }
}

typealias CurrencyFormatter = NumberFormatter
typealias MoneyFormatter = NumberFormatter

/**
 * Both extensions use the default format: at most two decimals, with grouping.
 */
fun String.formatPrice(): String = NumberFormatter.format(this)

fun String.formatCurrency(): String = NumberFormatter.format(this)
