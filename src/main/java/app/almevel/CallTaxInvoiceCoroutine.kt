/*
 * Loads the QRIS invoice for the local government saved in preferences and publishes the outcome
 * to the view model's invoiceState. The saved selection is decoded first, and the repository is
 * only called when that yields a value. The repository's getInvoiceQris result is then turned into
 * a state: Success carries the invoice, Failure carries the HTTP error's throwable, and
 * NoConnection gets its own handling.
 */
package app.almevel

import android.text.TextUtils

import androidx.datastore.preferences.protobuf.h1_2

import com.valdevel.component_base_domain.HttpError
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_banklampung.data.BankLampungInvoiceQrisDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.qris.bankLampung.BankLampungViewModel

import errors.somethingWentWrongMessage

import prefs.PrefsStore

import result.Failure
import app.result.NoConnection
import result.Success

import state.ErrorState
import state.SuccessState

class CallTaxInvoiceCoroutine(
    private val viewModel: BankLampungViewModel,
    private val inquiry: InquiryDomainDao
) : suspend () -> Unit {

    override suspend fun invoke() {
        android.support.v4.media.a_2.k(viewModel.invoiceState)
        h1_2.n()
        val selectedArea = PrefsStore.getString("SELECTED_AREA")
        // The selected local government is stored as serialized text in the preferences
        val localGovt: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
            try {
                ValdevelApp.protobufferManager.decode(LocalGovtDomainDao::class.java, selectedArea)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // A null here covers two cases: an empty preference and text that failed to decode. The
        // early return means no invoice request is made without a local government.
        if (localGovt == null) {
            viewModel.invoiceState.postValue(ErrorState(Throwable(somethingWentWrongMessage())))
            return
        }
        val repository = viewModel.repository
        // The request is keyed by the selection's kabupatenKotaId, together with the inquiry
        // passed in at construction.
        val self = repository.getInvoiceQris(localGovt.kabupatenKotaId, inquiry)
        // These are three separate type checks, so a result of none of these types posts nothing
        // further.
        if (self is Success) {
            val data: BankLampungInvoiceQrisDomainDao = self.data
            viewModel.invoiceState.postValue(SuccessState(data))
        }
        if (self is Failure) {
            val httpError: HttpError = self.httpError
            viewModel.invoiceState.postValue(ErrorState(httpError.throwable))
        }
        if (self is NoConnection) {
            android.support.v4.media.b_2.n(viewModel.invoiceState)
        }
    }
}
