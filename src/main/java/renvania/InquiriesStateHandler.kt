/*
 * Reacts to each state of the inquiry list request by toggling the loading overlay and updating
 * the fragment's views. On success it reads the list held in the view model rather than the
 * state's payload, so it shows the filtered rows that taxInquiriesCoroutine stored there. An empty
 * list triggers another search, while a non-empty one saves the search text and shows the summed
 * net amount. Failure shows a generic error, and idle offers a retry that resubmits the search.
 */
package renvania

import android.view.View
import callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import callbacks.Success
import app.fragment.callbacks.UiState
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaFragment
import app.helper.AutoCompleteHelper
import app.helper.DateFormatter
import helper.NumberFormatter
import resources.StringRes
import app.galtanor.TaxObjectConstants
import java.math.BigDecimal

class InquiriesStateHandler(
    private val receiver: RenvaNiaFragment,
) : (UiState<List<InquiryDomainDao>>) -> Unit {

    override fun invoke(
        value: UiState<List<InquiryDomainDao>>,
    ) {
        when (value) {
            is Loading -> {
                receiver.showOverlay()
            }
            is Success -> {
                receiver.hideOverlay()
                val inquiries = receiver.renvaNiaViewModel.inquiryList
                // Reset the total first so a sum from an earlier search never stays visible when
                // the new list is empty.
                receiver.binding.llTaxDetailTotalPayment.visibility = View.GONE
                receiver.binding.tvTaxDetailTotalPayment.text = null
                if (inquiries.size == 0) {
                    receiver.binding.rvBill.visibility = View.GONE
                    receiver.binding.llEmpty.visibility = View.GONE
                    // For the PBB type, the inquiry year is set to the current year as four digits
                    // before searching again.
                    if (receiver.parentType == TaxObjectConstants.TYPE_PBB) {
                        receiver.inquiryYear =
                            DateFormatter.format(System.currentTimeMillis(), "yyyy")
                    }
                    receiver.searchInquiry()
                } else {
                    AutoCompleteHelper().saveHistory(receiver.binding.etSearch)
                    receiver.binding.rvBill.visibility = View.VISIBLE
                    receiver.binding.llEmpty.visibility = View.GONE
                    // Sums each bill less its service charge: bills of 100000 and 50000 with
                    // charges 2500 and 0 give 147500.
                    var finalAmount = BigDecimal(0)
                    for (i in inquiries.indices) {
                        val current = inquiries[i]
                        val amount = current.totalServiceCharge
                        finalAmount = finalAmount.add(current.totalTagihan.subtract(amount))
                    }
                    receiver.binding.tvTaxDetailTotalPayment.text =
                        "Rp " + " " + NumberFormatter.format("$finalAmount")
                    receiver.binding.llTaxDetailTotalPayment.visibility = View.VISIBLE
                }
                // Force-unwrapped, so the adapter must exist before any success state arrives or
                // this throws.
                receiver.inquiryAdapter!!.notifyDataSetChanged()
                // Rebound on every success so the listener holds the current list. That list is
                // the same instance the view model keeps, so later changes to it reach the recap.
                receiver.binding.tvDownload.setOnClickListener(
                    DownloadClickListener(
                        receiver.binding.tvDownload,
                        receiver,
                        inquiries
                    )
                )
            }
            is Failure -> {
                receiver.hideOverlay()
                receiver.showErrorMessage(
                    receiver.getString(
                        StringRes.error_message_something_went_wrong
                    )
                )
            }
            is Idle -> {
                receiver.hideOverlay()
                // The retry resubmits the search through RetryInquiryAction.
                receiver.showNoInternet(RetryInquiryAction(receiver))
            }
        }
    }
}
