package com.valdevel.feature_tax_object.ui.solmeDor.detail

import android.support.v4.media.a_2
import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import common.Success
import prefs.PrefsStore
import feature.solmedor.loadReportsCoroutine

internal fun SolmeDorViewModel.callOpDetail(taxObjectId: String) {
    executeUseCase {
        a_2.k(taxObjectResult)
        // suspends before the cached tax object is read
        h1_2.n()
        val tag = SolmeDorFragment.buildTag(taxObjectId)

        // A stored copy under this object's tag is preferred, and the remote list is queried only
        // when getString returns null or the stored copy cannot be parsed.
        PrefsStore.getString(tag)?.let {
            try {
                taxObject = ValdevelApp.json.fromJson(TaxObjectDomainDao::class.java, it)
                taxObjectResult.postValue(Success(taxObject))
                executeUseCase { loadReportsCoroutine(taxObjectId) }

            } catch (e: Exception) {
                e.printStackTrace()
                callVerificationTaxObjectByKabKotId(taxObjectId)

            }

        } ?: callVerificationTaxObjectByKabKotId(taxObjectId)
    }

}
