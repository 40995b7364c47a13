/*
 * Suspending extension on the report view model that fetches local governments and picks the first
 * whose kabupatenKotaId equals statusCode. It stores report fields from that entry on the view
 * model, then sends the data through postDataCoroutine in a new use case. A failed fetch, or a
 * fetch with no match, is posted to sendResult as an ErrorState.
 */
package app.solmedor.report

import app.config.ServiceConfig
import app.network.error.somethingWentWrongMessage
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.ErrorState
import com.valdevel.component_base_domain.HttpError
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel
import java.math.BigDecimal

internal suspend fun SolmeDorReportViewModel.sendDataContinuation(
    kabupatenKotaCode: String, reportType: String,
    year: Int, id: Long, statusCode: Int, taxNumber: String?, paymentVps: BigDecimal?
) {
    var value = dataSource.getLocalGovts(false, ServiceConfig.ENTITY_CUST_KEY)

    if (value is Success) {

        val localGovts: List<LocalGovtDomainDao> = value.data
        // keep only the local governments matching the given kabupaten/kota id
        val filteredLoc =
            localGovts.filter {
                it.kabupatenKotaId == statusCode
            }

        if (filteredLoc.isNotEmpty()) {
            // Only the first match is used; with two entries both having id 3 and statusCode 3,
            // the earlier one wins.
            val custLocal: LocalGovtDomainDao = filteredLoc[0]
            this.taxNumber = kabupatenKotaCode
            this.reportPeriod = custLocal.name
            this.statusCode = custLocal.kabupatenKotaId
            this.reportNumber = reportType
            this.pageIndex = year
            //Then send data to server
            this.executeUseCase { postDataCoroutine(this, id, statusCode, year, taxNumber, paymentVps) }
        } else {
            // An empty match list gets the generic error message rather than a request.
            sendResult.postValue(ErrorState(Throwable(somethingWentWrongMessage())))
        }
    }

    // A failure forwards the HTTP error's throwable unchanged.
    if (value is Failure) {
        sendResult.postValue(ErrorState(value.httpError.throwable))
    }

    if (value is NoConnection) {
        android.support.v4.media.b_2.n(sendResult)
    }
}
