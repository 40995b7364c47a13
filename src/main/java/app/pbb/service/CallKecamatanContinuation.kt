/*
 * Loads the kecamatan list for one kabupaten from the file repository, stores it in the view
 * model's districts list and publishes spinner labels on districtsState. On Success it replaces
 * districts and empties subDistricts, so no kelurahan from an earlier kecamatan stay listed.
 * Failure posts the HTTP error's throwable, NoConnection is handed to a separate helper, and any
 * other result changes nothing.
 */
package app.pbb.service

import androidx.datastore.preferences.protobuf.h1_2
import app.taxobject.StringRes
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import java.util.Locale

internal suspend fun callKecamatan(viewModel: PbbServiceViewModel, idKabupaten: Int) {
    android.support.v4.media.a_2.k(viewModel.districtsState)
    h1_2.n()
    when (val result = viewModel.fileRepository.getKecamatanList(idKabupaten)) {
        is app.result.Success -> {
            val response = result.data
            viewModel.districts.clear()
            viewModel.districts.addAll(response)

            viewModel.subDistricts.clear()

            // first entry is the spinner's placeholder text
            val items = arrayOfNulls<String>(viewModel.districts.size.plus(1))
            items[0] = ValdevelApp.getContext().getString(StringRes.default_spinner, ValdevelApp.getContext().getString(
                StringRes.spinner_default).lowercase(Locale.getDefault()))

            for (i in viewModel.districts.indices) {
                items[i + 1] = viewModel.districts[i].name.toString()
            }

            // postValue delivers the labels to observers on the main thread, whatever thread this
            // suspend function runs on.
            viewModel.districtsState.postValue(app.fragment.callbacks.Success(items))
        }

        is app.result.Failure -> {
            viewModel.districtsState.postValue(
                app.fragment.callbacks.Failure(result.httpError.throwable))
        }

        is app.result.NoConnection -> {
            android.support.v4.media.b_2.n(viewModel.districtsState)
        }

        else -> Unit
    }
}
