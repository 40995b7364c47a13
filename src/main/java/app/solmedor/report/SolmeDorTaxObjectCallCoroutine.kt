/*
 * Loads the tax objects for the region stored under SELECTED_AREA. It publishes them on
 * model.taxObjectsResult and mirrors them into model.taxObjects. With grouping, objects are first
 * merged per nomorIdentitasWp. Either way, the list is then narrowed to verified objects outside
 * PBB and TAX_NU, sorted by id, and ended with a placeholder. Missing or unparsable region data
 * gives a Failure without any network call.
 */
package app.solmedor.report

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import prefs.PrefsStore
import resources.StringRes
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.galtanor.TaxObjectConstants
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel

/** Dihoisting dari `SolmeDorReportViewModel.callTaxObject`. */
suspend fun solmeDorTaxObjectCallCoroutine(model: SolmeDorReportViewModel, grouping: Boolean) {
    android.support.v4.media.a_2.k(model.taxObjectsResult)
    h1_2.n()
    val jsonRegion = PrefsStore.getString("SELECTED_AREA")
    var region: LocalGovtDomainDao? = null
    if (!TextUtils.isEmpty(jsonRegion)) {
        try {
            region = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, jsonRegion) as LocalGovtDomainDao?
        } catch (ce: Exception) {
            ce.printStackTrace()
        }
    }
    // A parse error is only printed, so it also ends up here.
    if (region == null) {
        model.taxObjectsResult.value = com.valdevel.component_base_feature.Failure(Throwable(ValdevelApp.getInstance().getString(StringRes.error_message_something_went_wrong)))
        return
    }
    val id = region.kabupatenKotaId
    val response = model.uploader.listTaxObjects(id)
    val listData = arrayListOf<TaxObjectDomainDao>()
    if (response is Success) {
        val data = response.data
        if (grouping) {
            val selected = arrayListOf<TaxObjectDomainDao>()
            val solmeDorAll = arrayListOf<TaxObjectDomainDao>()
            val unVerifySolmeDor = arrayListOf<TaxObjectDomainDao>()
            // Only verified objects with a non-empty nomorIdentitasWp take part in grouping. All
            // others are left out of listData.
            data.forEach { working: TaxObjectDomainDao ->
                if (working.verificationStatus == TaxObjectConstants.VERIFIED_STATUS) {
                    if (!TextUtils.isEmpty(working.nomorIdentitasWp)) {
                        unVerifySolmeDor.add(working)
                    }
                }
            }
            // Sorting puts equal numbers next to each other. The merge below relies on this,
            // because it compares each item only with the last selected one.
            solmeDorAll.addAll(unVerifySolmeDor.sortedWith(NomorIdentitasWpComparator()))
            // Objek pajak dengan nomor identitas WP yang sama digabung menjadi satu entri
            h1_2.L {
                solmeDorAll.forEach { working: TaxObjectDomainDao ->
                    if (selected.size == 0) {
                        selected.add(working)
                    } else {
                        val item = selected.get(selected.size - 1)
                        if (working.nomorIdentitasWp.equals(item.nomorIdentitasWp)) {
                            // For example, two objects with number 1 named Toko and Cafe become
                            // one entry named Toko, Cafe. The first object itself is modified.
                            item.namaObjekPajak += ", " + working.namaObjekPajak
                            item.identitasObjekPajak = item.identitasObjekPajak.toString() + ", " + working.identitasObjekPajak.toString()
                            selected[selected.size - 1] = item
                        } else {
                            selected.add(working)
                        }
                    }
                }
            }
            listData.addAll(selected)
        } else {
            listData.addAll(data)
        }
        val validTax = arrayListOf<TaxObjectDomainDao>()
        listData.forEach { working: TaxObjectDomainDao ->
            if (working.verificationStatus == TaxObjectConstants.VERIFIED_STATUS) {
                // Both checks compare kodeJenisPajak as text against the constants.
                if (((working.kodeJenisPajak.toString()) != (TaxObjectConstants.PBB)) && ((working.kodeJenisPajak.toString()) != (TaxObjectConstants.TAX_NU))) {
                    validTax.add(working)
                }
            }
        }
        val activeTaxObjects = validTax.sortedBy { (it.id) }
        val activeTaxObjectsArray = arrayListOf<TaxObjectDomainDao>()
        activeTaxObjectsArray.addAll(activeTaxObjects)
        // taxObjects is cleared only on success, so on failure it keeps the previous list.
        model.taxObjects.clear()
        // The blank object with kabupatenKotaId -1 is appended after sorting, so it always stays
        // last.
        val filterTaxObject = TaxObjectDomainDao()
        filterTaxObject.kabupatenKotaId = -1
        activeTaxObjectsArray.add(filterTaxObject)
        model.taxObjects.addAll(activeTaxObjectsArray)
        model.taxObjectsResult.value = com.valdevel.component_base_feature.Success(activeTaxObjectsArray)
    }
    if (response is Failure) {
        val httpError = response.httpError
        model.taxObjectsResult.value = com.valdevel.component_base_feature.Failure(httpError.throwable)
    }
    if (response is NoConnection) {
        android.support.v4.media.b_2.n(model.taxObjectsResult)
    }
}
