/*
 * Submits the report for the previous calendar month. On success it stores the returned ids and
 * starts saveFavoriteCoroutine as a separate use case; sendResult tracks the progress.
 */
package app.solmedor.report
import app.livedata.setLoading
import app.livedata.setNoConnection

import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel
import java.math.BigDecimal
import java.util.Calendar

suspend fun postDataCoroutine(model: SolmeDorReportViewModel, taxCategoryId: Long, languageId: Int, statusCode: Int, identifier: String?, total: BigDecimal?) {
    model.sendResult.setLoading()
    androidx.datastore.preferences.protobuf.h1_2.n()
    if(model.taxObjectId != 0) {
        model.sendImage(false)
        return
    }
    // the report covers the previous month
    val calendar: Calendar = Calendar.getInstance()
    calendar.add(Calendar.MONTH, -1)
    val year = calendar.get(Calendar.YEAR)
    // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. For a January run, add(-1) rolls
    // back to December of the prior year: the year drops by one and the month is 11 + 1 = 12.
    val month = calendar.get(Calendar.MONTH) + 1
    // The template turns a null identifier into the text "null". A null total is sent as zero.
    model.repository.submitSolmeDorReport(taxCategoryId, year, month, "$identifier", languageId, statusCode, total ?: BigDecimal.ZERO).apply {
        if(this is Success) {
            model.taxObjectId = data.id
            model.draftId = data.ticketId
            // No success is posted to sendResult here. The chained save continues the flow through
            // sendImage.
            model.executeUseCase { saveFavoriteCoroutine(model) }
        }
        if(this is Failure)
            model.sendResult.postValue(com.valdevel.component_base_feature.Failure(httpError.throwable))
        if(this is NoConnection)
            model.sendResult.setNoConnection()
    }
}
