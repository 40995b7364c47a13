/*
 * Fetches a QRIS invoice for an inquiry on behalf of the view model and reports the outcome
 * through invoiceState. It reads the selected area key from preferences, loads the matching local
 * government record from the database, and passes that record's kabupatenKotaId with the inquiry
 * to the repository.
 */
package ixnetec

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.qris.ixneTec.IxneTecViewModel
import error.somethingWentWrongMessage
import prefs.PrefsStore
import result.Failure
import app.result.NoConnection
import result.Success
import state.ErrorState
import state.SuccessState

/**
 * Suspend function to call the IxneTec API
 */
internal suspend fun IxneTecViewModel.callTaxInvoiceSuspend(dao: InquiryDomainDao) {
    android.support.v4.media.a_2.k(invoiceState)
    h1_2.n()
    val selectedArea = PrefsStore.getString("SELECTED_AREA")
    // A blank or missing key, or any exception during the lookup, leaves area null.
    val area: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
        try {
            ValdevelApp.database.get(LocalGovtDomainDao::class.java, selectedArea)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    } else {
        null
    }
    
    // With no area there is no region id for the request, so a generic error is posted and the
    // repository is never called.
    if (area == null) {
        invoiceState.postValue(ErrorState(Throwable(somethingWentWrongMessage())))
        return
    }

    val response = repository.getInvoiceQris(area.kabupatenKotaId, dao)

    when (response) {
        is Success -> invoiceState.postValue(SuccessState(response.data))
        is Failure -> invoiceState.postValue(ErrorState(response.httpError.throwable))
        is NoConnection -> android.support.v4.media.b_2.n(invoiceState)
    }
}
