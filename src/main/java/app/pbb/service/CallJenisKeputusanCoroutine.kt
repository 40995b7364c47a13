/*
 * Loads the decision types available for a chosen service type and publishes them as spinner
 * labels through decisionTypesState. The 1-based idJenisPelayanan picks a code from serviceTypes,
 * which goes with the object ids to the remote repository. On success, decisionTypes is replaced
 * with the server list. On an error or no connection, it is rebuilt from a fixed table keyed by
 * the service code, and that fallback is published as Success when it yields entries.
 * decisionTypes and the posted array share their order, offset by one for the prompt at index 0.
 */
package app.pbb.service

import android.text.TextUtils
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
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import java.util.Locale

/**
 * Precondition: idJenisPelayanan must lie in 1..serviceTypes.size. It is not checked here, so any
 * other value throws IndexOutOfBoundsException after Loading has been posted.
 */
public suspend fun PbbServiceViewModel.callJenisKeputusanCoroutine(idJenisPelayanan: Int, idDetailObjekPajak: Int, idObjekPajak: Int) {
    decisionTypesState.postValue(Loading())
    Coroutines.yieldNow()
    val kodePelayanan = serviceTypes[idJenisPelayanan - 1].kodeJenisPelayanan
    val mRemoteRes = remoteRepository.listDecisionTypes(
        idDetailObjekPajak,
        idObjekPajak,
        kodePelayanan.orEmpty()
    )
    if (mRemoteRes is ResultSuccess) {
        val decisionTypeList = mRemoteRes.data
        // The list is cleared before refilling, so spinner position n maps to decisionTypes[n -
        // 1].
        this.decisionTypes.clear()
        this.decisionTypes.addAll(decisionTypeList)
        // The array holds one slot more than the list: index 0 holds the prompt built from
        // default_spinner with the lowercased decision_type label. With two types, the array has
        // three entries.
        val responseLocal = arrayOfNulls<String>(this.decisionTypes.size + 1)
        responseLocal[0] = ValdevelApp.appContext().getString(
            StringRes.default_spinner,
            ValdevelApp.appContext().getString(StringRes.decision_type).lowercase(Locale.getDefault())
        )

        for (i in this.decisionTypes.indices) {
            // Prepending "" turns a null name into the text "null" rather than a null entry.
            responseLocal[i + 1] = "" + this.decisionTypes[i].namaJenisKeputusan
        }
        decisionTypesState.postValue(Success(responseLocal))
    }
    if (mRemoteRes is ResultError) {
        val message = mRemoteRes.httpError
        // The list is cleared here too, so a failed load leaves only fallback entries, never stale
        // server ones.
        this.decisionTypes.clear()
        // Codes 05, 07 and 08 each yield one SPPT entry with code A; 13 yields two entries, W then
        // X; any other code leaves the list empty.
        if (!TextUtils.isEmpty(kodePelayanan)) {
            if (kodePelayanan == "05") {
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "A",
                        "SPPT",
                        idDetailObjekPajak,
                        1
                    )
                )
            }
            else if (kodePelayanan == "07") {
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "A",
                        "SPPT",
                        idDetailObjekPajak,
                        1
                    )
                )
            }
            else if (kodePelayanan == "08") {
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "A",
                        "SPPT",
                        idDetailObjekPajak,
                        1
                    )
                )
            }
            // Surat Keterangan
            else if (kodePelayanan == "13") {
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "W",
                        "SURAT KETERANGAN NJOP",
                        idDetailObjekPajak,
                        1
                    )
                )
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "X",
                        "SURAT KETERANGAN LUNAS",
                        idDetailObjekPajak,
                        1
                    )
                )
            }

            // With fallback entries, the error is not shown and Success is posted as if the load
            // had worked. With none, Failure carries the HTTP error's throwable.
            if (this.decisionTypes.size > 0) {
                val responseLocal = arrayOfNulls<String>(this.decisionTypes.size + 1)
                responseLocal[0] = ValdevelApp.appContext().getString(
                    StringRes.default_spinner,
                    ValdevelApp.appContext().getString(StringRes.decision_type).lowercase(Locale.getDefault())
                )
                for (i in this.decisionTypes.indices) {
                    responseLocal[i + 1] = "" + this.decisionTypes[i].namaJenisKeputusan
                }
                decisionTypesState.postValue(Success(responseLocal))
            } else {
                decisionTypesState.postValue(Failure(message.throwable))
            }
        } else {
            decisionTypesState.postValue(Failure(message.throwable))
        }
    }
    if (mRemoteRes is NoConnection) {
        // This uses the same table as the error branch; only the empty outcome differs, posting
        // Idle instead of Failure.
        this.decisionTypes.clear()
        if (!TextUtils.isEmpty(kodePelayanan)) {
            if (kodePelayanan == "05") {
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "A",
                        "SPPT",
                        idDetailObjekPajak,
                        1
                    )
                )
            }
            else if (kodePelayanan == "07") {
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "A",
                        "SPPT",
                        idDetailObjekPajak,
                        1
                    )
                )
            }
            else if (kodePelayanan == "08") {
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "A",
                        "SPPT",
                        idDetailObjekPajak,
                        1
                    )
                )
            }
            // Surat Keterangan
            else if (kodePelayanan == "13") {
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "W",
                        "SURAT KETERANGAN NJOP",
                        idDetailObjekPajak,
                        1
                    )
                )
                this.decisionTypes.add(
                    JenisKeputusanDomainDao(
                        idObjekPajak,
                        "X",
                        "SURAT KETERANGAN LUNAS",
                        idDetailObjekPajak,
                        1
                    )
                )
            }
            if (this.decisionTypes.size > 0) {
                val responseLocal = arrayOfNulls<String>(this.decisionTypes.size + 1)
                responseLocal[0] = ValdevelApp.appContext().getString(
                    StringRes.default_spinner,
                    ValdevelApp.appContext().getString(StringRes.decision_type).lowercase(Locale.getDefault())
                )
                for (i in this.decisionTypes.indices) {
                    responseLocal[i + 1] = "" + this.decisionTypes[i].namaJenisKeputusan
                }
                decisionTypesState.postValue(Success(responseLocal))
            } else {
                decisionTypesState.postValue(Idle())
            }
        } else {
            // A null or empty code counts as empty for TextUtils.isEmpty, so it also posts Idle.
            decisionTypesState.postValue(Idle())
        }
    }
}
