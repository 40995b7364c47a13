/*
 * Loads the service types for a tax object, replaces serviceTypes with them and posts spinner
 * labels through serviceTypesState, with a prompt at index 0. The other loaders in this package
 * index serviceTypes with a 1-based id, so this load must finish first. A spinner position then
 * equals that id.
 */
package app.pbb.service

import androidx.datastore.preferences.protobuf.Coroutines
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.res.StringRes
import app.result.NoConnection
import app.result.ResultError
import app.result.ResultSuccess
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import java.util.Locale

public suspend fun PbbServiceViewModel.callJenisPelayananCoroutine(idDetailObjekPajak: Int, idObjekPajak: Int) {
    serviceTypesState.postValue(Loading())
    Coroutines.yieldNow()
    val mRemoteRes = remoteRepository.listServiceTypes(
        idDetailObjekPajak,
        idObjekPajak
    )
    if (mRemoteRes is ResultSuccess) {
        val serviceTypeList = mRemoteRes.data
        this.serviceTypes.clear()
        this.serviceTypes.addAll(serviceTypeList)
        val responseLocal = arrayOfNulls<String>(this.serviceTypes.size + 1)
        responseLocal[0] = ValdevelApp.appContext().getString(
            StringRes.default_spinner,
            ValdevelApp.appContext().getString(StringRes.service_type).lowercase(Locale.getDefault())
        )

        for (i in this.serviceTypes.indices) {
            // For three service types the array is [prompt, name1, name2, name3]; a null name
            // becomes "null".
            responseLocal[i + 1] = "" + this.serviceTypes[i].namaJenisPelayanan
        }
        serviceTypesState.postValue(Success(responseLocal))
    }
    if (mRemoteRes is ResultError) {
        val message = mRemoteRes.httpError
        serviceTypesState.postValue(Failure(message.throwable))
    }
    // A missing connection posts Idle and leaves serviceTypes as it was.
    if (mRemoteRes is NoConnection) {
        serviceTypesState.postValue(Idle())
    }
}
