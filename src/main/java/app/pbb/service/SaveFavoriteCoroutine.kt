/*
 * Submits the request, first calling validateDomain when the view model holds a file name, a file
 * path and a draftNote. If any of the three is empty the request is submitted at once. Otherwise
 * it is submitted after validateDomain returns Success, Failure or NoConnection, so the validation
 * outcome does not stop submission.
 */
package app.pbb.service

import android.text.TextUtils
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel

class SaveFavoriteCoroutine(
    val viewModel: PbbServiceViewModel,
    val favoriteRequest: PbbRequestServiceDomainDao
) {
    suspend operator fun invoke() {
        if (TextUtils.isEmpty(viewModel.fileName) || TextUtils.isEmpty(viewModel.filePath) || TextUtils.isEmpty(
                viewModel.draftNote
            )
        )
            viewModel.submitRequest(favoriteRequest)
        else {
            // The non-null assertions rely on the emptiness check above, since TextUtils.isEmpty
            // treats null as empty.
            val resultFetch = viewModel.ticketRepository.validateDomain(
                viewModel.fileName!!,
                viewModel.filePath!!,
                viewModel.draftStatus,
                viewModel.draftNote!!,
                viewModel.draftCount
            )
            if (resultFetch is Success<*>) {
                (resultFetch as Success<Boolean>).data
                viewModel.submitRequest(favoriteRequest)
            }

            if (resultFetch is Failure) {
                viewModel.submitRequest(favoriteRequest)
            }

            if (resultFetch is NoConnection)
                viewModel.submitRequest(favoriteRequest)
        }
    }
}
