/*
 * Looks up a tax object in the remote list when callOpDetail finds no usable stored copy, and runs
 * inside executeUseCase. It parses the stored selected area, lists the tax objects for that area's
 * kabupatenKotaId and keeps the first entry whose identitasObjekPajak matches taxObjectId. A match
 * is cached under the same tag that callOpDetail reads, posted as a success and followed by report
 * loading. When the list call fails or nothing matches, a failure is posted.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.detail

import android.support.v4.media.b_2
import android.text.TextUtils
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import messages.dataNotFoundMessage
import network.Failure
import app.result.NoConnection
import network.Success
import prefs.PrefsStore
import feature.solmedor.loadReportsCoroutine

internal fun SolmeDorViewModel.callVerificationTaxObjectByKabKotId(taxObjectId: String) {
    executeUseCase {
        // currently selected local government area
        var areaDao = PrefsStore.getString("SELECTED_AREA")?.let {
            // An empty string counts as no area, and a parse exception gives null, so both end in
            // the failure posted below.
            if (!TextUtils.isEmpty(it))
                try {
                    ValdevelApp.json.fromJson(LocalGovtDomainDao::class.java, it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

            else null
        }

        // A selected area is required here. When none is stored or it fails to parse, a
        // failure is posted instead.
        if (areaDao == null) {
            taxObjectResult.postValue(common.Failure(Throwable(dataNotFoundMessage())))
            return@executeUseCase
        }
        when (val result = remoteDataSource.listTaxObjects(areaDao.kabupatenKotaId)) {
            is Success -> {
                // Ids are compared as text, so an identitasObjekPajak of 42 becomes "42" and
                // matches a taxObjectId of "42". When there are duplicates, only the first match
                // is kept.
                val daoList = arrayListOf<TaxObjectDomainDao>()
                (result.data as List<TaxObjectDomainDao>).forEach { dao ->
                    if ("" + dao.identitasObjekPajak == taxObjectId) daoList.add(dao)
                }

                if (daoList.size > 0) {
                    taxObject = daoList[0]
                    val tag = SolmeDorFragment.buildTag(taxObjectId)
                    PrefsStore.putString(tag, ValdevelApp.json.toJson(taxObject))
                    taxObjectResult.postValue(common.Success(taxObject))
                    executeUseCase { loadReportsCoroutine(taxObjectId) }

                } else taxObjectResult.postValue(common.Failure(Throwable(dataNotFoundMessage())))

            }

            is Failure -> taxObjectResult.postValue(common.Failure(Throwable(dataNotFoundMessage())))

            is NoConnection -> b_2.n(taxObjectResult)

        }
    }

}
