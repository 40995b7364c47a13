/*
 * Maps each inquiry ViewState onto the TaxPaymentFragment. Loading shows the overlay, and every
 * other state hides it and clears isSubmitting. Success stores the inquiry and, when it is
 * non-null, passes it to setPaymentData with error and code constants chosen by which input is
 * visible. Failure and Idle both offer a retry that runs validateAndSubmit again.
 */
package taxpayment.ui

import androidx.core.view.isVisible
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentFragment
import app.config.ServiceConfig
import app.helper.AutoCompleteHelper
import viewstate.Failure as UiFailure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import viewstate.Success as UiSuccess
import viewstate.ViewState

/**
 * Handle Inquiry State from viewModel
 *
 */
class InquiryStateHandler(private val receiver: TaxPaymentFragment) : (ViewState<*>) -> Unit {

	override fun invoke(state: ViewState<*>) {
		when (state) {
			is Loading -> {
				this.receiver.showOverlay()
			}
			is UiSuccess -> {
				this.receiver.hideOverlay()
				this.receiver.isSubmitting = false
				this.receiver.inquiry = state.value as InquiryDomainDao?

				this.receiver.inquiry?.let {
					var error = ServiceConfig.TAX_CODE_010209
					var code = ServiceConfig.TAX_CODE_010205

					// The first visible input in this order wins, and its text is saved to
					// autocomplete history. If only the PBB input is visible, or none is, the
					// TAX_CODE_010209 and TAX_CODE_010205 defaults are kept.
					when {
						receiver.binding.etBphtb.isVisible -> {
							error = ServiceConfig.TAX_CODE_010211
							code = ServiceConfig.TAX_CODE_010208
							AutoCompleteHelper().saveHistory(receiver.binding.etBphtb)
						}

						receiver.binding.etSolmeDorOfficial.isVisible -> {
							error = ServiceConfig.TAX_CODE_010210
							code = ServiceConfig.TAX_CODE_010207
							AutoCompleteHelper().saveHistory(receiver.binding.etSolmeDorOfficial)
						}

						receiver.binding.llSolmeDorSelf.isVisible -> {
							error = ServiceConfig.TAX_CODE_010210
							code = ServiceConfig.TAX_CODE_010206
							AutoCompleteHelper().saveHistory(receiver.binding.etSolmeDorSelfNopd)
						}

						receiver.binding.llPbb.isVisible -> {
							AutoCompleteHelper().saveHistory(receiver.binding.etPbbNop)
						}
					}

					this.receiver.setPaymentData(
						receiver.inquiry,
						arrayListOf(),
						error,
						code,
					)
				}
			}

			is UiFailure -> {
				this.receiver.hideOverlay()
				this.receiver.isSubmitting = false
				this.receiver.showThrowableErrorWithRetry(
					state.error,
					{ this.receiver.validateAndSubmit() }
				)
			}

			is Idle -> {
				this.receiver.hideOverlay()
				this.receiver.isSubmitting = false
				this.receiver.showNoInternet { this.receiver.validateAndSubmit() }
			}
		}
	}
}
