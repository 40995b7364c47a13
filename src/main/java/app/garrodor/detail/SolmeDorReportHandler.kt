/*
 * Follows the same state handling as PbbServiceHandler. The difference is that a Success value is
 * cast to SolmeDorReportDomainDao and attachments are refilled through
 * handleSolmeDorReportSuspend.
 */
package app.garrodor.detail

import android.view.View
import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import app.fragment.callbacks.UiState as ViewState

/**
 * Updates the loading indicator and the attachments of the detail screen from the non-PBB report state.
 */
class SolmeDorReportHandler(private val receiver: Any) : (ViewState<*>) -> Unit {
    override fun invoke(state: ViewState<*>) {
        // The receiver is typed Any but must be a DetailMyRequestFragment; any other object throws
        // ClassCastException.
        val fragment = receiver as DetailMyRequestFragment
        when (state) {
            is ViewState.Loading -> {
                fragment.binding.loadingView.visibility = View.VISIBLE
            }
            is ViewState.Success -> {
                fragment.binding.loadingView.visibility = View.GONE
                val response = state.value as SolmeDorReportDomainDao
                val fileLampirans = response.fileLampirans
                // handleSolmeDorReportSuspend is called directly between clearing attachments and
                // updateAttachments. A null fileLampirans skips all three, but onSetupComplete
                // still runs.
                if (fileLampirans != null) {
                    fragment.attachments.clear()
                    handleSolmeDorReportSuspend(fileLampirans, fragment)
                    fragment.updateAttachments()
                }
                fragment.onSetupComplete()
            }
            is ViewState.Failure -> {
                fragment.binding.loadingView.visibility = View.GONE
            }
            is ViewState.Idle -> {
                fragment.binding.loadingView.visibility = View.GONE
            }
            else -> {}
        }
    }
}
