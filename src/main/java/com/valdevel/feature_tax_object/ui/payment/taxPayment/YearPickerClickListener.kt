/*
 * Handles clicks on etPbbYear, starting from the year already in the field or the current year. It
 * hands that year, the current month and a YearPickedListener to d_2.a_2 before showing the result
 * of a().
 */
package com.valdevel.feature_tax_object.ui.payment.taxPayment

import android.text.TextUtils
import android.view.View
import com.valdevel.core.ValdevelApp
import com.whiteelephant.monthpicker.d_2
import java.util.Calendar

internal class YearPickerClickListener(
    view: View,
    private val fragment: TaxPaymentFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) ValdevelApp.disableButtonForFree(view)
        val c = Calendar.getInstance()
        var pickDate = c[Calendar.YEAR] //current year
        // Non-numeric text throws NumberFormatException, which is caught so pickDate stays the
        // current year.
        if (!TextUtils.isEmpty(fragment.binding.etPbbYear.text)) try {
            pickDate = fragment.binding.etPbbYear.text.toString().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val builder = d_2.a_2(
            fragment.requireContext(),
            YearPickedListener(fragment),
            pickDate,
            c[Calendar.MONTH]
        )

        // Unlike MonthPickerClickListener, c is not moved back a month here, so g and f follow the
        // current year.
        builder.g = c[Calendar.YEAR]
        builder.f = c[Calendar.YEAR] - 4
        builder.h = true
        builder.a().show()
    }
}
