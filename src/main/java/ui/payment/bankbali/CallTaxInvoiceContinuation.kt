/*
 * Loads a QRIS invoice for the given inquiry and reports progress on invoiceLiveData: first
 * Loading, then one final failure, success or Idle state. The area id comes from the JSON stored
 * under SELECTED_AREA, so that preference must be set before this is called.
 */
package ui.payment.bankbali

import android.text.TextUtils
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.qris.bankBali.BankBaliViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.Failure as UiFailure
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Success as UiSuccess
import kotlinx.coroutines.yield
import app.network.error.somethingWentWrongMessage
import prefs.PrefsStore

/**
 * Sets Loading, then one final state on invoiceLiveData.
 */
suspend fun BankBaliViewModel.callTaxInvoice(inquiry: InquiryDomainDao?) {
    invoiceLiveData.value = Loading()
    // Gives other coroutines on the dispatcher a turn, and stops here if the job was cancelled.
    yield()
    val invoice = PrefsStore.getString("SELECTED_AREA")
        .takeUnless(TextUtils::isEmpty)
        ?.let {
            try {
                ValdevelApp.jsonConverter.fromJson(LocalGovtDomainDao::class.java, it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    // An empty or unparsable area gives a generic failure without calling the repository.
    if (invoice == null) {
        invoiceLiveData.value = UiFailure(Throwable(somethingWentWrongMessage()))
        return
    }

    // Each repository result maps to one final state. NoConnection goes back to Idle instead of
    // reporting a failure.
    when (val result = repository.getInvoiceQris(invoice.kabupatenKotaId, inquiry)) {
        is Success -> invoiceLiveData.value = UiSuccess(result.data)
        is Failure -> invoiceLiveData.value = UiFailure(result.httpError.throwable)
        is NoConnection -> invoiceLiveData.value = Idle()
    }
}
