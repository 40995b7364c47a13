/*
 * Loads the detail of one tax object by tax number and mirrors the repository result into the view
 * model: taxObjectResult moves to loading, then to success, failure or no-connection, and
 * taxObjectDetail holds the fetched data.
 */
package app.solmedor.report
import app.livedata.setLoading
import app.livedata.setNoConnection

import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel

suspend fun callTaxObjectDetailStateCoroutine(model: SolmeDorReportViewModel, languageId: Int, taxNumber: String) {
    model.taxObjectResult.setLoading()
    androidx.datastore.preferences.protobuf.h1_2.n()
    // Clearing the detail before the fetch means a failure or lost connection leaves
    // taxObjectDetail null, not holding the object from an earlier tax number.
    model.taxObjectDetail.value = null
    model.repository.fetchTaxObject(languageId, taxNumber).apply {
        if(this is Success) {
            model.taxObjectDetail.value = data
            model.taxObjectResult.postValue(com.valdevel.component_base_feature.Success(data))
        }
        if(this is Failure)
            model.taxObjectResult.postValue(com.valdevel.component_base_feature.Failure(httpError.throwable))
        if(this is NoConnection)
            model.taxObjectResult.setNoConnection()
    }
}
