package helper

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Amounts with thousands grouping as the screens show them: "1500000" -> "1.500.000"; the text as it is when it is no number. */
object NumberFormatter {
    @JvmStatic
    fun format(value: String?): String = try {
        DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale("in", "ID"))).format(BigDecimal(value!!.trim()))
    } catch (e: Exception) {
        "" + value
    }
}

typealias CurrencyFormatter = NumberFormatter
typealias MoneyFormatter = NumberFormatter

fun String.formatPrice(): String = NumberFormatter.format(this)

fun String.formatCurrency(): String = NumberFormatter.format(this)
