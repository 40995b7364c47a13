/*
 * Holds the state of the tax object detail screen. callOpDetail and
 * callVerificationTaxObjectByKabKotId are extension functions on this class. They set taxObject,
 * post it to taxObjectResult and then start report loading through a nested executeUseCase. The
 * other lists start empty, and the other LiveData fields start with no value. getSelectedAreaId
 * reads the area through SelectedArea, not from the stored JSON that the lookup functions parse.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.detail

import android.support.v4.media.a_2

import androidx.lifecycle.MutableLiveData

import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.PengelolaUserPelaporanSolmeDorDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.domain_tax_quatatec.data.UserPelaporanSolmeDorDomainDao
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import remote.TaxObjectDataSource
import data.remote2.InquiryRemote
import app.area.SelectedArea
import taxobject.TaxObjectDomainDataSource
import user.UserPelaporanNonPbbDataSource
import kotlin.coroutines.CoroutineContext

class SolmeDorViewModel(
    val userRepository        : UserPelaporanNonPbbDataSource,
    val taxObjectRepository   : TaxObjectDomainDataSource,
    val areaRepository        : InquiryRemote,
    val remoteDataSource      : TaxObjectDataSource
) : BaseViewModel() {

    /**
     * Stays null until a stored copy parses or a remote match is found. The remote path also
     * serializes it into PrefsStore under the object's tag.
     */
    var taxObject           : TaxObjectDomainDao? = null
    /**
     * The lookup paths post either Success with the object, or Failure carrying
     * dataNotFoundMessage when no area, no match or a failed list call occurs.
     */
    val taxObjectResult     : SingleEventLiveData<UiState<TaxObjectDomainDao?>> = SingleEventLiveData()

    val reports             = arrayListOf<SolmeDorReportDomainDao>()
    val reportsResult       : MutableLiveData<UiState<List<SolmeDorReportDomainDao>?>> = MutableLiveData()

    val kabupatenKotaIdResult   : SingleEventLiveData<UiState<Int>> = SingleEventLiveData()
    val inquiryResult           : SingleEventLiveData<UiState<InquiryDomainDao?>> = SingleEventLiveData()

    val managers            = arrayListOf<PengelolaUserPelaporanSolmeDorDomainDao>()
    val userReportResult    : MutableLiveData<UiState<UserPelaporanSolmeDorDomainDao>> = MutableLiveData()

    val loadingResult       : SingleEventLiveData<UiState<Boolean>> = SingleEventLiveData()
    val successResult       : SingleEventLiveData<UiState<Any>> = SingleEventLiveData()

    /** The selected area's kabupatenKotaId (0 when none is stored). */
    fun getSelectedAreaId(): Int = SelectedArea.getSelectedArea()?.kabupatenKotaId ?: 0

    override fun getDispatcher(): CoroutineContext {
        return a_2.i()
    }

}
