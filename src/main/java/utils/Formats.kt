package utils

import app.helper.DateFormatter
import helper.NumberFormatter

/** The amount with thousands grouping. */
fun String.formatNumber(): String = NumberFormatter.format(this)

/** The amount with at most [decimals] decimal places, grouped when [grouping]. */
fun String.setDecimalSeparator(decimals: Int, grouping: Boolean): String = NumberFormatter.format(this, decimals, grouping)

/** These milliseconds as a date in [pattern]. */
fun Long.dateFormat(pattern: String): String = DateFormatter.format(this, pattern)
