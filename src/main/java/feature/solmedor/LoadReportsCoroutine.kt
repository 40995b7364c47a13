/*
 * Loads the current tax object's reports into the reports list, posts them to reportsResult, and
 * then refreshes the managers through callAdminCoroutine. Tax objects whose kodeJenisPajak equals
 * either admin-only code skip the report request and only refresh managers. Otherwise the area id
 * comes from the JSON stored under SELECTED_AREA. The result is posted as Success with the list,
 * Failure with the HTTP error's throwable, or Idle.
 */
package feature.solmedor

import android.text.TextUtils
import app.result.Failure as ResultFailure
import app.result.NoConnection
import app.result.Success as ResultSuccess
import app.galtanor.TaxObjectConstants
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import com.valdevel.component_base_feature.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import prefs.PrefsStore
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorViewModel

    suspend fun SolmeDorViewModel.loadReportsCoroutine(categoryId: String) {
        reports.clear()
        val taxObject = taxObject
        // The code is compared as text, so it must equal TaxObjectConstants' string values
        // exactly.
        val kodeJenisPajak = "" + taxObject!!.kodeJenisPajak

        if (kodeJenisPajak == TaxObjectConstants.ADMIN_ONLY_TAX_CODE || kodeJenisPajak == TaxObjectConstants.OTHER_ADMIN_ONLY_TAX_CODE) {
            executeUseCase { callAdminCoroutine() }
            // On this path reportsResult receives nothing and reports stays empty.
            return
        }
        val index = PrefsStore.getString("SELECTED_AREA")
        val config = if (!TextUtils.isEmpty(index)) {
            try {
                ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, index)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // As in loadCategoryCoroutine, a missing or unparsable stored area makes this !! throw.
        val kabupatenKotaId = config!!.kabupatenKotaId
        when (val result = taxObjectRepository.deleteDraftReport(
                kabupatenKotaId = kabupatenKotaId,
                categoryId = categoryId
            )) {
            is ResultSuccess -> {
                val response = result.data
                reports.clear()
                reports.addAll(response)
                reportsResult.postValue(Success(reports))
                executeUseCase { callAdminCoroutine() }
            }
            is ResultFailure -> {
                val error = result.httpError.throwable
                reportsResult.postValue(Failure(error))
            }
            is NoConnection -> reportsResult.postValue(Idle())
        }
    }
