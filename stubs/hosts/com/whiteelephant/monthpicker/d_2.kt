// Stand-in for the month/year picker library com.whiteelephant:monthpicker (MonthPickerDialog; no version of it is served
// by Maven Central), under the names the app's shrunk code calls it: a plain dialog with a month and a year wheel.
package com.whiteelephant.monthpicker

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker

/** MonthPickerDialog. */
class d_2 private constructor(private val dialog: AlertDialog) {
    fun show() = dialog.show()

    /** OnDateSetListener: a(selectedMonth (0-11), selectedYear). */
    interface c_2 {
        fun a(selectedMonth: Int, selectedYear: Int)
    }

    /** Builder(context, listener, year, month); f = min year, g = max year, h = year only; a() builds. */
    class a_2(private val context: Context, private val listener: c_2, private val year: Int, private val month: Int) {
        var f: Int = year - 10
        var g: Int = year + 10
        var h: Boolean = false

        fun a(): d_2 {
            // The month wheel shows the numbers 0 to 11, whereas the library's dialog shows month
            // names.
            val months = NumberPicker(context).apply { minValue = 0; maxValue = 11; value = month.coerceIn(0, 11) }
            val years = NumberPicker(context).apply { minValue = f; maxValue = g; value = year.coerceIn(f, g) }
            val wheels = LinearLayout(context).apply {
                if (!h) addView(months)
                addView(years)
            }
            val dialog = AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener.a(months.value, years.value) }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
            return d_2(dialog)
        }
    }
}
