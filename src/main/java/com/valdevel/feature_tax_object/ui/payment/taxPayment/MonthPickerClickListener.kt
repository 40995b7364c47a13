/*
 * Handles clicks on etSolmeDorSelfPeriode by working out a starting year and a zero-based month.
 * These default to last month, or are read from the field's year-plus-two-digit-month text, and
 * are passed with a MonthPickedListener to d_2.a_2 before the result of a() is shown. The same
 * shifted Calendar goes to MonthPickedListener, which treats it as the latest allowed month.
 */
package com.valdevel.feature_tax_object.ui.payment.taxPayment

import android.text.TextUtils
import android.view.View
import com.valdevel.core.ValdevelApp
import com.whiteelephant.monthpicker.d_2
import java.util.Calendar

internal class MonthPickerClickListener(
    view: View,
    private val fragment: TaxPaymentFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) ValdevelApp.disableButtonForFree(view)
        val c = Calendar.getInstance() // month picker: start listed from last month
        c.add(Calendar.MONTH, -1) // subtract one month to find last month
        var pickYear = c[Calendar.YEAR] // current year
        var pickMonth = c[Calendar.MONTH] // subtracted month
        // Year and month are parsed in separate try blocks, so text too short for a month still
        // keeps a readable year, and any failure keeps last month's value.
        if (!TextUtils.isEmpty(fragment.binding.etSolmeDorSelfPeriode.text)) {
            try {
                val d1 = fragment.binding.etSolmeDorSelfPeriode.text.toString().substring(0, 4)
                pickYear = d1.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val d2 = fragment.binding.etSolmeDorSelfPeriode.text.toString().substring(4, 6)
                // A leading zero is dropped before converting, then one is subtracted, so "09"
                // gives 8.
                pickMonth = if (d2.substring(0, 1) == "0") d2.substring(1, 2)
                    .toInt() - 1 else d2.toInt() - 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val builder = d_2.a_2(
            fragment.requireContext(),
            MonthPickedListener(c, fragment),
            pickYear,
            pickMonth
        )

        // g and f are both taken from c's year, which is the previous year in January because c
        // was moved back a month.
        builder.g = c[Calendar.YEAR]
        builder.f = c[Calendar.YEAR] - 4
        builder.a().show()
    }
}
