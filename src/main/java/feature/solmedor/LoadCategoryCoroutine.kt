/*
 * Finds the id of the category whose code equals TAX_CODE_010101 for the area stored under
 * SELECTED_AREA and posts it to kabupatenKotaIdResult. The stored JSON is parsed into
 * LocalGovtDomainDao, and its kabupatenKotaId goes to the Garrodor data source's getCategories.
 * The result is then filtered by code. Loading is posted first; Success carries the id, Failure a
 * data-not-found message, and Idle means no connection.
 */
package feature.solmedor

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import app.result.Failure as ResultFailure
import app.result.NoConnection
import app.result.Success as ResultSuccess
import app.network.error.dataNotFoundMessage
import app.config.ServiceConfig
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import prefs.PrefsStore
import app.garrodor.data.GarrodorDataSource
import org.koin.core.component.get
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorViewModel

suspend fun SolmeDorViewModel.loadCategoryCoroutine() {
    kabupatenKotaIdResult.postValue(Loading())
    // Suspends before the selected area is read
    h1_2.n()
    val selectedArea = PrefsStore.getString("SELECTED_AREA")
    // A blank or unparsable stored value gives null; the parse error is only printed.
    val categoryDomainDao: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
        try {
            ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, selectedArea)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    } else {
        null
    }
    // Requires a parsed area: with null here the !! throws before any further state is posted.
    val kabupatenKotaId = categoryDomainDao!!.kabupatenKotaId
    when (val result = get<GarrodorDataSource>().getCategories(kabupatenKotaId, null, null)) {
        is ResultSuccess -> {
            // Prefixing "" turns the code into text (a null code becomes "null"), so only a code
            // that renders exactly as "010101" matches.
            val filtered = result.data.filter { category -> "" + category.code == ServiceConfig.TAX_CODE_010101 }
            if (filtered.size > 0) {
                // With several matches, the first in the returned order wins.
                val categoryId = filtered[0].id
                kabupatenKotaIdResult.postValue(Success(categoryId))
            } else {
                val emptyResult = dataNotFoundMessage()
                val exception = Throwable(emptyResult)
                kabupatenKotaIdResult.postValue(Failure(exception))
            }
        }
        is ResultFailure -> {
            // A request failure is reported with the same data-not-found message as an empty
            // match, not with the HTTP error.
            val emptyResult = dataNotFoundMessage()
            val exception = Throwable(emptyResult)
            kabupatenKotaIdResult.postValue(Failure(exception))
        }
        is NoConnection -> kabupatenKotaIdResult.postValue(Idle())
    }
}
