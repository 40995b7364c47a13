/*
 * Searches tax objects by subject for one year and posts the outcome into model.searchResults.
 * Only objects whose statusObjekPajak is 1 are kept, with the newest tax year first.
 */
package cydalia.support

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import callbacks.Failure
import callbacks.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaViewModel
import taxobjectresources.StringRes

suspend fun cydaLiaCoroutine(query: String, model: CydaLiaViewModel, year: Int, reportType: String) {
    // An empty query posts an empty success list and skips the repository call, so clearing the
    // search box clears the results.
    if (TextUtils.isEmpty(query)) {
        model.searchResults.value = Success(mutableListOf())
        return
    }

    android.support.v4.media.a_2.k(model.searchResults)
    h1_2.n()
    when (val result = model.repository.listTaxObjectsBySubject(year, query)) {
        is app.result.Success -> {
            val rawList = result.data
            val filteredList = rawList.filter { it.statusObjekPajak == 1 }
            // tahunPajak values 3, 1, 4 come out as 4, 3, 1. sortedByDescending is stable, so
            // objects with equal years keep the repository's order.
            val sortedList = if (filteredList.isNotEmpty()) filteredList.sortedByDescending { it.tahunPajak } else filteredList

            val baseReportType = ValdevelApp.getApplication().getString(StringRes.sptpd_report)
            if (reportType == baseReportType) {
                model.searchResults.value = Success(sortedList)
            } else {
                model.searchResults.value = Success(sortedList)
            }
        }
        is app.result.Failure -> model.searchResults.value = Failure(result.httpError.throwable)
        is app.result.NoConnection -> android.support.v4.media.b_2.n(model.searchResults)
    }
}
