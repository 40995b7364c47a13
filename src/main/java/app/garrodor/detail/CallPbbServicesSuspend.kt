/*
 * Loads the PBB request for an id, with the type id taken from TaxObjectConstants, and publishes
 * the outcome through pbbRequestState. A Success is posted as Loaded, a Failure posts its HTTP
 * error's throwable, and NoConnection is handed to b_2.n together with the state.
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
import app.galtanor.TaxObjectConstants
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel

suspend fun DetailMyRequestViewModel.callPbbServicesSuspend(id: Int) {
    a_2.k(pbbRequestState)
    h1_2.n()
    val result = dataSource.fetchPbbRequest(
        TaxObjectConstants.typeId, id
    )
    if (result is Success<*>) {
        val dao = (result as Success<*>).data
        // The bare cast throws ClassCastException for any other data type and otherwise
        // smart-casts dao for the Loaded call.
        dao as PbbRequestServiceDomainDao
        pbbRequestState.postValue(Loaded(dao))
    }
    if (result is Failure)
        pbbRequestState.postValue(LoadFailed((result as Failure).httpError.throwable))
    if (result is NoConnection)
        b_2.n(pbbRequestState)
}
