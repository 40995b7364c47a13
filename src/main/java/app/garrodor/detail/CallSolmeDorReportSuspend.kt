/*
 * Loads the SolmeDor report for an id and publishes it through reportState. Success posts Loaded
 * with the report, Failure posts LoadFailed carrying the HTTP error's throwable, and NoConnection
 * goes to b_2.n. A result of any other type posts nothing after the two setup calls.
 */
package app.garrodor.detail

import android.support.v4.media.a_2
import android.support.v4.media.b_2
import androidx.datastore.preferences.protobuf.h1_2
import callbacks.LoadFailed
import callbacks.Loaded
import result.Failure
import app.result.NoConnection
import result.Success
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel

suspend fun DetailMyRequestViewModel.callSolmeDorReportSuspend(id: Int){
    a_2.k(reportState)
    h1_2.n()
    val result = dataSource.fetchSolmeDorReport(id)
    if (result is Success<*>) {
        val dao = (result as Success<*>).data
        // Throws ClassCastException if the data is not a SolmeDorReportDomainDao.
        dao as SolmeDorReportDomainDao
        reportState.postValue(Loaded(dao))
    }
    if (result is Failure)
        reportState.postValue(LoadFailed((result as Failure).httpError.throwable))
    if (result is NoConnection)
        b_2.n(reportState)
}
