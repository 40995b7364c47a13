/*
 * Shows a guide on the NOPD search link and, from that guide's callback, a second guide on the
 * non-PBB period field. Each showGuide result overwrites fragment.guideTask, so once the callback
 * runs it holds the period guide.
 */
package taxpayment.ui

import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentFragment
import app.helper.GuideHelper
import taxobject.R

class NpwpdGuideAction(val fragment: TaxPaymentFragment) : () -> Unit {

	override fun invoke() {
		fragment.guideTask = GuideHelper.showGuide(
			fragment.binding.tvSolmeDorSelfSearchNopd,
			null,
			fragment.getString(R.string.search_nopd_by_npwpd_guide),
			{
				fragment.guideTask = GuideHelper.showGuide(
					fragment.binding.etSolmeDorSelfPeriode,
					null,
					fragment.getString(R.string.choose_non_pbb_period),
					NoOpPeriodCallback
				)
			}
		)
	}
}
