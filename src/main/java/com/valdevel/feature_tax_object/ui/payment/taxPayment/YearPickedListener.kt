/*
 * Writes the chosen year into etPbbYear and clears its error; the month argument is ignored.
 */
package com.valdevel.feature_tax_object.ui.payment.taxPayment

import com.whiteelephant.monthpicker.d_2

internal class YearPickedListener(
    private val fragment: TaxPaymentFragment
) : d_2.c_2 {

    override fun a(selectedMonth: Int, selectedYear: Int) {
        fragment.binding.etPbbYear.error = null
        fragment.binding.etPbbYear.setText("$selectedYear")
    }
}
