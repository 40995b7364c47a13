package app.solmedor.report

import app.resources.StringRes
import app.helper.DateFormatter
import app.helper.GuideHelper
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment
import java.util.Calendar
import java.util.Locale

/**
 * A callback that points a guide at the total-income field, with text naming the previous month.
 * It passes observeAndLoadDraft as the guide's lambda argument and stores the guide in
 * searchGuide.
 */
class TotalIncomeGuideDialogAction(private val fragment: SolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        val locale: Locale = DateFormatter.languageLocale
        val lastMonth: Calendar = Calendar.getInstance()
        // This uses the same previous-month rule as postDataCoroutine. With "MMMM yyyy", a March
        // run shows the full name of February followed by the four-digit year.
        lastMonth.add(Calendar.MONTH, -1)
        val currentPeriod = DateFormatter.format(lastMonth.timeInMillis, "MMMM yyyy")
        // This overwrites any guide stored earlier by TermsAgreementDialogAction, which writes the
        // same field.
        fragment.searchGuide =
            utils.showGuide(fragment.binding.etTotalIncome, null, fragment.getString(
                StringRes.total_income_guide_desc, "" + currentPeriod
            ), { fragment.observeAndLoadDraft() })
    }
}
