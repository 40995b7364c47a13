/*
 * Loads the inquiry list for one object within the region stored under SELECTED_AREA. It publishes
 * the state to inquiryListResult and refills the view model's inquiryList. For non-PBB types with
 * a given tax object, the fetched rows are filtered before they are kept, either loosely by
 * identity text or strictly by number and name. The posted success value is the unfiltered fetched
 * list, so observers that need the filtered rows read inquiryList, as InquiriesStateHandler does.
 * Failures post the error, and a lost connection posts Idle.
 */
package renvania

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import callbacks.Failure as UiFailure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import callbacks.Success as UiSuccess
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel
import errors.somethingWentWrongMessage
import prefs.PrefsStore
import result.Failure
import app.result.NoConnection
import result.Success
import app.galtanor.TaxObjectConstants

suspend fun taxInquiriesCoroutine(
    model: RenvaNiaViewModel,
    type: Int,
    objectId: String,
    search: Boolean,
    tribute: TaxObjectDomainDao?,
    isPermanent: Boolean,
) {
    model.inquiryListResult.postValue(Loading())
    h1_2.n()
    // Cleared up front so no rows from an earlier search remain if this call fails.
    model.inquiryList.clear()
    val selectedArea = PrefsStore.getString("SELECTED_AREA")
    var localGovtObject: LocalGovtDomainDao? = null
    if (!TextUtils.isEmpty(selectedArea)) {
        try {
            localGovtObject =
                ValdevelApp.jsonParser.parse(LocalGovtDomainDao::class.java, selectedArea) as LocalGovtDomainDao?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    if (localGovtObject == null) {
        val somethingWentWrongMessage = somethingWentWrongMessage()
        model.inquiryListResult.postValue(UiFailure(Throwable(somethingWentWrongMessage)))
        return
    }
    val result = model.inquiryRepository.listInquiries(
        type,
        localGovtObject.kabupatenKotaId,
        objectId
    )
    if (result is Success) {
        val list = result.data
        // A search also starts refreshInquiriesCoroutine through the view model.
        if (search) {
            model.executeUseCase { refreshInquiriesCoroutine(model) }
        }
        // Cleared again right before refilling, so the list ends up holding only this result's
        // rows.
        model.inquiryList.clear()
        if (type == TaxObjectConstants.TYPE_NON_PBB) {
            if (tribute != null) {
                if (isPermanent) {
                    val arrayList = ArrayList<InquiryDomainDao>()
                    val iterator2 = list!!.iterator()
                    while (iterator2.hasNext()) {
                        val obj2 = iterator2.next()
                        // Substring match on the identity text: identity "123,456" keeps an
                        // inquiry with noOp "456" and also one with "45". Prefixing with "" turns
                        // a null into the text "null".
                        if (("" + tribute.identitasObjekPajak).contains("" + obj2!!.noOp)) {
                            arrayList.add(obj2)
                        }
                    }
                    model.inquiryList.addAll(arrayList)
                } else {
                    val arrayList2 = ArrayList<InquiryDomainDao>()
                    val iterator3 = list!!.iterator()
                    while (iterator3.hasNext()) {
                        val obj3 = iterator3.next()
                        // Exact match on both number and name. Because of the "" prefix, a null on
                        // both sides compares as "null" and matches.
                        if ("" + tribute.identitasObjekPajak == "" + obj3!!.noOp && "" + tribute.namaObjekPajak == "" + obj3.namaOp) {
                            arrayList2.add(obj3)
                        }
                    }
                    model.inquiryList.addAll(arrayList2)
                }
            } else {
                model.inquiryList.addAll(list!!)
            }
        } else {
            model.inquiryList.addAll(list!!)
        }
        model.inquiryListResult.postValue(UiSuccess(list))
        return
    }
    if (result is Failure) {
        model.inquiryListResult.postValue(UiFailure(result.httpError.throwable))
        return
    }
    if (result is NoConnection) {
        model.inquiryListResult.postValue(Idle())
    }
}
