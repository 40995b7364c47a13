/*
 * Checks the NIK field when it is clicked. An empty field gets the mandatory error and text under
 * 16 characters gets the invalid error. Any other input is stored as the fragment's pbbNumber, and
 * then the PBB bill is loaded.
 */
package app.payment.listeners

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment

class NikValidationClickListener(
    clickIntervalView: View,
    private val nikField: EditText,
    private val fragment: BasePaymentFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.context != null) {
            androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view)
        }
        // The old error is cleared first, so valid input removes a message left from an earlier
        // attempt.
        nikField.error = null
        if (TextUtils.isEmpty(nikField.text)) {
            nikField.error = fragment.getString(R.string.mandatory)
        } else if (nikField.text.length < 16) {
            nikField.error = fragment.getString(R.string.nik_invalid)
        } else {
            fragment.pbbNumber = nikField.text.toString()
            fragment.loadPbbBill()
        }
    }
}
