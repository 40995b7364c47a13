/*
 * Deletes a stored draft by id through the file store and reports the outcome on saveResult, the
 * same LiveData that saveDraftCoroutine posts to.
 */
package app.solmedor.report
import app.livedata.setLoading

import app.errors.somethingWentWrong
import app.result.Failure
import app.result.Success
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel

suspend fun deleteDraftCoroutine(model: SolmeDorReportViewModel, draftId: Long) {
    model.saveResult.setLoading()
    model.fileStore.deleteFavorite(draftId).apply {
        if(this is Success) {
            data
            model.saveResult.postValue(com.valdevel.component_base_feature.Success(true))
        }
        if(this is Failure)
            // The underlying error is dropped, so observers only see the generic
            // somethingWentWrong message.
            model.saveResult.postValue(com.valdevel.component_base_feature.Failure(Throwable(somethingWentWrong)))
    }
}
