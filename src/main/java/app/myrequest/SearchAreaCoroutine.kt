/*
 * Loads a page of tickets for the area saved in preferences and reports progress through
 * ticketsResult. If no area can be read it fails early; otherwise it posts Loading and requests
 * tickets starting at the count already held, appending them on success. A swipe clears the held
 * list first.
 */
package app.myrequest

import android.text.Editable
import android.text.TextUtils
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import prefs.PrefsStore
import app.resources.StringResources
import app.result.Failure as ResultFailure
import app.result.NoConnection
import app.result.Success as ResultSuccess
import com.valdevel.core.ValdevelApp
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.telnevia.ui.myrequest.MyRequestViewModel
import kotlinx.coroutines.yield

suspend fun searchAreaCoroutine(q: Editable?, viewModel: MyRequestViewModel, isSwipe: Boolean) {
    // A null or empty query becomes null and is later sent as "".
    val query: String? = if (!TextUtils.isEmpty(q))
        q.toString()
    else null

    var selectedArea: LocalGovtDomainDao? = null
    val selectedAreaId = PrefsStore.getString("SELECTED_AREA")
    if (!TextUtils.isEmpty(selectedAreaId)) {
        try {
            selectedArea = ValdevelApp.jsonConverter.fromJson(LocalGovtDomainDao::class.java, selectedAreaId) as LocalGovtDomainDao?
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    if (selectedArea == null) {
        // A missing or unparseable area posts Failure with the generic message and sends no
        // request.
        val error = Throwable(ValdevelApp.getAppContext().getString(StringResources.error_message_something_went_wrong_please_try_again))
        viewModel.ticketsResult.postValue(Failure(error))
        return
    }

    viewModel.ticketsResult.postValue(Loading())

    // yield lets other coroutines run, and cancellation take effect, after Loading is posted.
    yield()

    if (isSwipe) {
        viewModel.tickets.clear()
    }

    // With 20 tickets held the offset is 20; after a swipe it is 0.
    val offset = viewModel.tickets.size

    var area: LocalGovtDomainDao? = null
    val areaId = PrefsStore.getString("SELECTED_AREA")
    if (!TextUtils.isEmpty(areaId)) {
        try {
            area = ValdevelApp.jsonConverter.fromJson(LocalGovtDomainDao::class.java, areaId) as LocalGovtDomainDao?
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    val areaCode = area?.kabupatenKotaId
    when (val result = viewModel.repository.updateNotificationStatus(isSwipe, query ?: "", areaCode, offset)) {
        is ResultSuccess<*> -> {
            @Suppress("UNCHECKED_CAST")
            val data = result.data as List<TicketDomainDao>
            viewModel.tickets.addAll(data)
            viewModel.ticketsResult.postValue(Success(data))
        }
        is ResultFailure -> viewModel.ticketsResult.postValue(Failure(result.httpError.throwable))
        is NoConnection -> {
            // With no connection, Idle is posted and the held list is left unchanged.
            viewModel.ticketsResult.postValue(Idle())
        }
    }
}
