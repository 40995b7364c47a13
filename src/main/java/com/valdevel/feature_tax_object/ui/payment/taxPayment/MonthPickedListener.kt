/*
 * Receives the chosen zero-based month and year through a(...). It writes them into
 * etSolmeDorSelfPeriode as a year followed by a two-digit month and clears the field's error. The
 * calendar it holds is the one MonthPickerClickListener moved back a month, and a later month of
 * that same year is refused with a toast.
 */
package com.valdevel.feature_tax_object.ui.payment.taxPayment

import android.widget.Toast
import com.valdevel.feature_tax_object.R
import com.whiteelephant.monthpicker.d_2
import java.util.Calendar

internal class MonthPickedListener(
    private val calendar: Calendar,
    private val fragment: TaxPaymentFragment
) : d_2.c_2 {

    override fun a(selectedMonth: Int, selectedYear: Int) {
        var forwardMonth = true
        if (selectedMonth + 1 > calendar[Calendar.MONTH] + 1
            && selectedYear == calendar[Calendar.YEAR]
        ) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(
                    R.string.over_bill_period,
                    "Bulan ${calendar[Calendar.MONTH]} Tahun ${calendar[Calendar.YEAR]}"
                ),
                Toast.LENGTH_SHORT
            ).show()
            forwardMonth = false
        }
        if (forwardMonth) {
            val month = "${selectedMonth + 1}"
            // selectedMonth is zero-based like Calendar.MONTH, so index 0 becomes "01", 8 becomes
            // "09" and 10 becomes "11".
            val monthValue =
                if (selectedMonth + 1 < 10) "0${selectedMonth + 1}" else month
            fragment.binding.etSolmeDorSelfPeriode.error = null
            fragment.binding.etSolmeDorSelfPeriode.setText("$selectedYear$monthValue")
        }
    }
}
