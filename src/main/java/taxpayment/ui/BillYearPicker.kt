/*
 * Shows the choose-bill-year guide on etPbbYear and stores the returned task in
 * fragment.guideTask, replacing any earlier one.
 */
package taxpayment.ui

import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentFragment
import app.helper.GuideHelper
import taxobject.R

/**
 * Show the bill year guide
 *
 */
class BillYearPicker(val fragment: TaxPaymentFragment) : () -> Unit {

	override fun invoke() {
		fragment.guideTask = GuideHelper.showGuide(
			fragment.binding.etPbbYear,
			null,
			fragment.getString(R.string.choose_bill_year),
			NoOpYearCallback
		)
	}
}
