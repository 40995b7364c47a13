/*
 * Saves the form as a local draft through the repository and reports either true or a generic
 * failure in draftSavedLiveData. The area stored under SELECTED_AREA must parse into a local
 * government, and name must be non-empty. If either check fails, the call ends before anything is
 * saved, although name and attachment count have already been stored on the view model.
 */
package app.garrodor.create

import android.text.TextUtils
import app.fragment.callbacks.UiState
import messages.somethingWentWrongMessage
import prefs.PrefsStore
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel

internal suspend fun CreateMyRequestViewModel.saveDraftCoroutine(
    name: String,
    attachment: Int,
    date: Long,
    quota: Int,
    categoryIndex: Int,
    description: String,
    formBuilder: FormBuilderDomainDao
) {
    this.draftName = name
    this.attachmentCount = attachment

    val value = PrefsStore.getString("SELECTED_AREA")

    var localGovt: LocalGovtDomainDao? = null
    // A missing or unparsable value leaves localGovt null, and the parse error is only printed.
    if (!TextUtils.isEmpty(value)) {
        try {
            localGovt =
                ValdevelApp.jsonHelper.fromJson(LocalGovtDomainDao::class.java, value)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    if (localGovt == null) {
        draftSavedLiveData.value =
            UiState.Failure(Throwable(somethingWentWrongMessage()))
        return
    }
    // The stored area's id replaces this.categoryIndex and goes to the repository as the second
    // argument, while the categoryIndex parameter is passed later as well, so the two may differ.
    this.categoryIndex = localGovt.kabupatenKotaId

    if (TextUtils.isEmpty(name)) {
        draftSavedLiveData.value =
            UiState.Failure(Throwable(somethingWentWrongMessage()))
        return
    }

    // name is passed twice, only a Success publishes true, and NoConnection leaves
    // draftSavedLiveData unchanged.
    when (repository.saveFormBuilder(
        date, this.categoryIndex, quota,
        name, attachment, name,
        categoryIndex, description, formBuilder,
        getAttachments()
    )) {
        is Failure -> draftSavedLiveData.value =
            UiState.Failure(Throwable(somethingWentWrongMessage()))

        is Success<*> -> draftSavedLiveData.value = UiState.Success(true)

        else -> {}
    }
}
