/*
 * Looks up a single PBB inquiry by object number and name and publishes the outcome to
 * selectedInquiryResult. The region comes from the JSON stored under SELECTED_AREA, and a missing
 * or unparsable value ends with a generic failure before any request is made. A successful fetch
 * posts the inquiry itself, and a failed one posts the HTTP error's throwable.
 */
package renvania

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import callbacks.Failure as UiFailure
import app.fragment.callbacks.Loading
import callbacks.Success as UiSuccess
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel
import prefs.PrefsStore
import resources.StringRes
import result.Failure
import app.result.Result
import result.Success

suspend fun paidOffPbbCoroutine(
    model: RenvaNiaViewModel,
    objectNumber: String,
    objectName: String,
) {
    // Loading is posted first so observers can show progress before the preference read and the
    // network call.
    model.selectedInquiryResult.postValue(Loading())
    h1_2.n()
    val selectedArea = PrefsStore.getString("SELECTED_AREA")
    var localGovtObject: LocalGovtDomainDao? = null
    if (!TextUtils.isEmpty(selectedArea)) {
        // Parse errors are only printed; the object then stays null and takes the failure branch
        // below.
        try {
            localGovtObject =
                ValdevelApp.jsonParser.parse(LocalGovtDomainDao::class.java, selectedArea) as LocalGovtDomainDao?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    if (localGovtObject == null) {
        model.selectedInquiryResult.postValue(UiFailure(Throwable(ValdevelApp.getInstance().getString(StringRes.error_message_something_went_wrong))))
        return
    }
    // The region's kabupatenKotaId scopes the lookup.
    val result: Result<InquiryDomainDao> = model.inquiryRepository.fetchInquiry(
        localGovtObject.kabupatenKotaId, objectNumber, objectName
    )
    if (result is Success) {
        val data = result.data
        model.selectedInquiryResult.postValue(UiSuccess(data))
        return
    }
    if (result is Failure) {
        model.selectedInquiryResult.postValue(UiFailure(result.httpError.throwable))
    }
}
