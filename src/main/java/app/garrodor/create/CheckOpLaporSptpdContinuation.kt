/*
 * Decides whether the user has at least one active tax object in the selected area and publishes
 * the answer on submitStateLiveData. A missing, empty or unparsable area ends the call with a
 * generic failure before any request is made. Otherwise the tax objects for the area's
 * kabupatenKotaId are fetched and filtered by verification status. Success carries true or false
 * rather than the objects themselves.
 */
package app.garrodor.create

import android.text.TextUtils
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.Success as UiSuccess
import app.fragment.callbacks.Failure as UiFailure
import app.galtanor.TaxObjectConstants
import kotlinx.coroutines.yield
import prefs.PrefsStore
import resources.StringRes

internal class CheckOpLaporSptpdContinuation(
    private val viewModel: CreateMyRequestViewModel
) {
    internal suspend operator fun invoke() {
        // loading state
        android.support.v4.media.a_2.k(viewModel.submitStateLiveData)
        yield()
        var calviTro: LocalGovtDomainDao? = null
        // The area is read as JSON under "SELECTED_AREA" and parsed with ValdevelApp.store. A parse
        // error is printed and swallowed, leaving calviTro null.
        val areaJson = PrefsStore.get("SELECTED_AREA")
        if (!TextUtils.isEmpty(areaJson)) {
            try {
                val gson = ValdevelApp.store
                calviTro = gson.get(LocalGovtDomainDao::class.java, areaJson) as LocalGovtDomainDao?
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Copying into a val lets the null check smart-cast the area for the request below.
        val area = calviTro
        if (area == null) {
            viewModel.submitStateLiveData.postValue(UiFailure(Throwable(ValdevelApp.getInstance().getString(StringRes.error_message_something_went_wrong))))
            return
        }
        val response = viewModel.locationRepository.listTaxObjects(area.kabupatenKotaId)
        if (response is Success<*>) {
            val taxObjects = response.data as List<TaxObjectDomainDao>
            val activeObj = ArrayList<TaxObjectDomainDao>()
            // Statuses [active, other, active] leave two objects, so true is posted; an empty
            // response posts false.
            for (data in taxObjects) {
                if (data.verificationStatus == TaxObjectConstants.ACTIVE_VERIFICATION_STATUS) {
                    activeObj.add(data)
                }
            }

            if (activeObj.size > 0) {
                viewModel.submitStateLiveData.postValue(UiSuccess(true)) // Has an active object
            } else {
                viewModel.submitStateLiveData.postValue(UiSuccess(false))
            }
        }
        if (response is Failure) {
            viewModel.submitStateLiveData.postValue(UiFailure(response.httpError.throwable))
        }
        if (response is NoConnection) {
            // no connection state
            android.support.v4.media.b_2.n(viewModel.submitStateLiveData)
        }
    }
}
