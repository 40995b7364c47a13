/*
 * Loads the kelurahan list for a kecamatan and NOP code, replaces subDistricts with it and posts
 * spinner labels on subDistrictsState. It follows the same pattern as the kecamatan loader but
 * leaves districts untouched, so the chosen kecamatan stays valid. Failure posts the error's
 * throwable, NoConnection goes to a separate helper, and other results change nothing.
 */
package app.pbb.service

import androidx.datastore.preferences.protobuf.h1_2
import app.taxobject.StringRes
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import java.util.Locale

internal suspend fun callKelurahan(viewModel: PbbServiceViewModel, idKecamatan: Int, kodeNop: String) {
    android.support.v4.media.a_2.k(viewModel.subDistrictsState)
    h1_2.n()
    when (val result = viewModel.fileRepository.getKelurahanList(idKecamatan, kodeNop)) {
        is app.result.Success -> {
            val response = result.data
            viewModel.subDistricts.clear()
            viewModel.subDistricts.addAll(response)

            // first entry is the spinner's placeholder text
            val items = arrayOfNulls<String>(viewModel.subDistricts.size.plus(1))
            items[0] = ValdevelApp.getContext().getString(StringRes.default_spinner, ValdevelApp.getContext().getString(StringRes.spinner_default).lowercase(Locale.getDefault()))
            for (i in viewModel.subDistricts.indices) {
                items[i + 1] = viewModel.subDistricts[i].name.toString()
            }

            viewModel.subDistrictsState.postValue(app.fragment.callbacks.Success(items))
        }

        is app.result.Failure -> {
            viewModel.subDistrictsState.postValue(
                app.fragment.callbacks.Failure(result.httpError.throwable))
        }

        is app.result.NoConnection -> {
            android.support.v4.media.b_2.n(viewModel.subDistrictsState)
        }

        else -> Unit
    }
}
