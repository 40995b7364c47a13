/*
 * Chooses its path at invoke time from a shared Ref.BooleanRef. If the element is true, the
 * fragment exits; otherwise it observes and loads its draft. Because the flag is read on each
 * call, changes made after construction take effect.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment
import kotlin.jvm.internal.Ref

internal class ReportVisibilityAction(
    private val flag: Ref.BooleanRef,
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        if (flag.element) {
            fragment.exitFragment()
            return
        }
        fragment.observeAndLoadDraft()
    }
}
