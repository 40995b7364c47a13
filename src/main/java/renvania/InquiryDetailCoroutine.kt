/*
 * Suspend block that posts Loading, fetches one inquiry through the view model's repository and
 * maps the repository result onto the screen's UI state.
 */
package renvania

import app.area.SelectedArea
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.result.NoConnection
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel

/**
 * Fetches one bill of the selected area by its inquiry type and number (a row tapped in the inquiry list) and posts
 * it to inquiryResult.
 */
class InquiryDetailCoroutine(
    private val model: RenvaNiaViewModel,
    private val type: String,
    private val number: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.inquiryResult.postValue(Loading())
        // With no selected area the id falls back to 0 and the request is still sent.
        val kabupatenKotaId = SelectedArea.getSelectedArea()?.kabupatenKotaId ?: 0
        // The when covers all three result kinds; a missing connection posts Idle, so it is not
        // reported as a failure.
        when (val result = model.inquiryRepository.fetchInquiry(kabupatenKotaId, type, number)) {
            is app.result.Success -> model.inquiryResult.postValue(Success(result.data))
            is app.result.Failure -> model.inquiryResult.postValue(Failure(result.httpError.throwable))
            is NoConnection -> model.inquiryResult.postValue(Idle())
        }
    }
}
