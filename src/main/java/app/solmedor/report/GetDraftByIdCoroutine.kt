/*
 * Loads a saved draft report and spreads it over the view model: its attachments, its tax object
 * when present, and the draftReport result.
 */
package app.solmedor.report

import app.errors.dataNotFound
import app.result.Failure
import app.result.Success
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel

suspend fun getDraftByIdCoroutine(model: SolmeDorReportViewModel, reportId: Long) {
    // A non-null callDraftView skips the fetch, so nothing is posted to draftReport in that case.
    if(model.callDraftView.value != null)
        return
    model.repository.fetchDraftReportSolmeDor(reportId).apply {
        if(this is Success) {
            model.callDraftFlag.value = false
            model.setAttachments(data.attachments)
            // A draft without a tax object leaves the current solmeDor result unchanged.
            data.taxObjectDomainDao?.let { model.setSolmeDorResult(it) }
            model.draftReport.postValue(com.valdevel.component_base_feature.Success(data))
        }
        if(this is Failure)
            model.draftReport.postValue(com.valdevel.component_base_feature.Failure(Throwable(dataNotFound)))
    }
}
