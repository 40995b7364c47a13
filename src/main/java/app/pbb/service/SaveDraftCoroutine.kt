/*
 * Saves the current PBB service form as a draft on the server. It first records the selected area
 * and area type in the view model's draftNote and draftCount, which SaveFavoriteCoroutine later
 * reads. It then reads the stored local government from preferences and keeps its kabupatenKotaId
 * as draftStatus. Without a parsable local government or a selected area it posts a generic error
 * and sends nothing. Otherwise it fills the request, picks a value by whether the stored user has
 * an officer, submits the draft and posts the outcome to saveDraftState.
 */
package app.pbb.service

import android.text.TextUtils
import prefs.PrefsStore
import app.result.Failure
import app.result.Success
import app.state.ErrorState
import app.state.SuccessState
import app.network.error.somethingWentWrongMessage
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import app.user.session.UserSession

class SaveDraftCoroutine(
    val viewModel: PbbServiceViewModel,
    val selectedArea: String,
    val selectedAreaType: Int,
    val serviceId: Int,
    val taxObjectNumber: String,
    val ownerName: String,
    val address: String,
    val landArea: Int,
    val buildingArea: Int,
    val zoneCode: String,
    val villageCode: String,
    val districtCode: String,
    val documentNumber: String,
    val notes: String,
    val decisionCode: String,
    val decisionName: String,
    val timestamp: Long
) {
    suspend operator fun invoke() {
        // These assignments happen before any check, so they stay set even when the save below
        // fails.
        viewModel.draftNote = selectedArea
        viewModel.draftCount = selectedAreaType

        var localGovt: LocalGovtDomainDao? = null
        val selectedAreaString: String = PrefsStore.getString("SELECTED_AREA")
        if (!TextUtils.isEmpty(selectedAreaString))
            try {
                localGovt = ValdevelApp.gson.parseAs(LocalGovtDomainDao::class.java, selectedAreaString)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        // An empty preference and a parse failure both leave localGovt null and end here.
        if (localGovt == null) {
            viewModel.saveDraftState.postValue(ErrorState(Throwable(somethingWentWrongMessage())))
            return
        }
        viewModel.draftStatus = localGovt.kabupatenKotaId

        if (TextUtils.isEmpty(selectedArea))
            viewModel.saveDraftState.postValue(ErrorState(Throwable(somethingWentWrongMessage())))
        else {
            viewModel.populateRequest(
                serviceId,
                selectedAreaType,
                taxObjectNumber,
                ownerName,
                address,
                landArea,
                buildingArea,
                zoneCode,
                villageCode,
                districtCode,
                documentNumber,
                notes,
                decisionCode,
                decisionName
            )
            // Missing or unparsable user data leaves userDomainDao null, which counts the same as
            // having no officer.
            var userDomainDao: UserDomainDao? = null
            try {
                val userData = UserSession.getStoredUserData()
                if (!TextUtils.isEmpty(userData))
                    userDomainDao = ValdevelApp.gson.parseAs(UserDomainDao::class.java, userData)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            val officer = userDomainDao?.getOfficerDomainDao()

            val requestPb =
                viewModel.remoteRepository.submitPbbRequest(
                    timestamp,
                    viewModel.draftStatus,
                    // 2 without a logged-in officer, 6 with one
                    if (officer == null) 2 else 6,
                    selectedArea,
                    selectedAreaType,
                    taxObjectNumber,
                    viewModel.request
                )
            // Success posts true; Failure posts a generic error, and any other result type posts
            // nothing.
            if (requestPb is Success<*>) {
                (requestPb as Success<Boolean>).data
                viewModel.saveDraftState.postValue(SuccessState(true))
            }
            if (requestPb is Failure) {
                viewModel.saveDraftState.postValue(ErrorState(Throwable(somethingWentWrongMessage())))
            }
        }
    }
}
