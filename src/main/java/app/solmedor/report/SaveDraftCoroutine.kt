/*
 * Saves the report as a draft. It resolves the selected area from preferences, stores that area's
 * kabupatenKotaId in model.statusCode, and submits the tax object with its attachments, reporting
 * the outcome on saveResult. It also stores tax and languageId in reportNumber and pageIndex.
 * saveFavoriteCoroutine later reads those fields together with statusCode.
 */
package app.solmedor.report

import android.text.TextUtils
import app.errors.somethingWentWrong
import prefs.PrefsStore
import app.result.Failure
import app.result.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel
import java.math.BigDecimal

suspend fun saveDraftCoroutine(
    model: SolmeDorReportViewModel, tax: String, languageId: Int,
    statusCode: Long, total: BigDecimal?
) {
    // These fields are written before any check, so they keep the new values even when the save
    // then fails.
    model.reportNumber = tax
    model.pageIndex = languageId
    val localGovtId = PrefsStore.getString("SELECTED_AREA")
    var localGovtDomainDao: LocalGovtDomainDao? = null
    if(!TextUtils.isEmpty(localGovtId)) {
        // A parse error is printed and swallowed, which leaves localGovtDomainDao null and leads
        // to the failure post below.
        try {
            localGovtDomainDao = ValdevelApp.parser.get(LocalGovtDomainDao::class.java, localGovtId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Requires a resolved area: with localGovtDomainDao null a failure result is posted,
    // even when tax is empty.
    model.statusCode = localGovtDomainDao?.kabupatenKotaId ?: run {
        model.saveResult.postValue(com.valdevel.component_base_feature.Failure(Throwable(somethingWentWrong)))
        return
    }
    // An empty tax skips the submission and posts the generic failure from the else branch.
    if(!TextUtils.isEmpty(tax)) {
        var identitasObjekPajak = null as String?
        if(model.solmeDorResultView.value is TaxObjectDomainDao &&
            !TextUtils.isEmpty((model.solmeDorResultView.value as TaxObjectDomainDao).identitasObjekPajak)
        )
            identitasObjekPajak = (model.solmeDorResultView.value as TaxObjectDomainDao).identitasObjekPajak
        val taxObjectDomainDao =
            if(model.solmeDorResultView.value is TaxObjectDomainDao) (model.solmeDorResultView.value as TaxObjectDomainDao) else null
        // The statusCode parameter goes first and the area id from model.statusCode goes second.
        // When no tax object result exists, a default TaxObjectDomainDao() is sent.
        model.repository.submitTaxObject(
            statusCode,
            model.statusCode,
            tax,
            languageId,
            identitasObjekPajak ?: "",
            taxObjectDomainDao ?: TaxObjectDomainDao(),
            total ?: BigDecimal.ZERO,
            model.getAttachments()
        ).apply {
            // Success<*> accepts any payload. The data is ignored and true is posted.
            if(this is Success<*>) {
                data
                model.saveResult.postValue(com.valdevel.component_base_feature.Success(true))
            }
            if(this is Failure)
                model.saveResult.postValue(com.valdevel.component_base_feature.Failure(Throwable(somethingWentWrong)))
        }
    } else
        model.saveResult.postValue(com.valdevel.component_base_feature.Failure(Throwable(somethingWentWrong)))
}
