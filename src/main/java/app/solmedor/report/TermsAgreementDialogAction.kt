/*
 * A callback that points a guide at the terms-of-service checkbox with the "please agree" text,
 * passing an empty lambda as its last argument and keeping the result in fragment.searchGuide.
 */
package app.solmedor.report

import app.resources.StringRes
import app.helper.GuideHelper
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

class TermsAgreementDialogAction(private val fragment: SolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.searchGuide = utils.showGuide(
            fragment.binding.cbTermService, null, fragment.getString(StringRes.please_agree_term_service), {})
    }
}
