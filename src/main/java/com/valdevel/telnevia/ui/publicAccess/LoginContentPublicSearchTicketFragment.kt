/*
 * Public ticket search form where the user types a ticket number and copies a captcha generated on
 * the device. submitSearch checks both fields and shows all errors at once. When both are valid
 * and the device is online, it renews the captcha, observes viewModel.daoResult through
 * handleSearchState and starts searchTicket. onDestroyView resets the view model's result so a new
 * view does not receive an old state.
 */
package com.valdevel.telnevia.ui.publicAccess

import android.text.TextUtils
import androidx.activity.result.c_2
import app.helper.ConnectivityUtils
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_quatatec_lite.R
import com.valdevel.feature_quatatec_lite.databinding.FragmentContentPublicSearchBinding
import feature.garrodor.ui.NoOpCallback
import feature.garrodor.ui.ResetSearchFormAction
import feature.garrodor.ui.handleSearchState
import feature.garrodor.ui.searchTicket
import org.koin.androidx.viewmodel.ext.android.viewModel

open class LoginContentPublicSearchTicketFragment : BaseAppFragment() {

	private val viewModel: PublicSearchTicketViewModel by viewModel()

	val binding: FragmentContentPublicSearchBinding by FragmentAutoClearedValueBinding(FragmentContentPublicSearchBinding::bind)

	var initialized = false

	override fun getLayoutId(): Int
		= R.layout.fragment_content_public_search

	/**
	 * While initialized is false, back waits for readiness and then uses exitOnDoubleBack; once it
	 * is true, back uses the normal up navigation.
	 */
	override fun navigateUp() = if (!initialized) runWhenReady { exitOnDoubleBack() } else super.navigateUp()

	override fun onInit() {}

	override fun onFirstStart() = generateCaptcha()

	override fun loadData() {}

	override fun setupListeners() {
		binding.btnSearch.setOnClickListener {
			if (it.context != null) {
				c_2.j(it, ValdevelApp.instance, it)
			}
			submitSearch(this)
		}
		binding.ivReload.setOnClickListener {
			if (it.context != null) {
				c_2.j(it, ValdevelApp.instance, it)
			}
			generateCaptcha()
		}
	}

	override fun onDestroyView() {
		viewModel.clearAndResetViewModel()
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		binding.root.requestLayout()
	}

	// Six random characters from A-Z, a-z and 0-9
	fun generateCaptcha() =
		binding.run {
			// Runs on first start, on a reload tap and before each search. It also clears the
			// typed answer and its error, so an old answer never meets a new code.
			tvCaptcha.text = ('A'..'Z')
				.plus('a'..'z')
				.plus('0'..'9')
				.let {
					(1..6)
						.map { _ ->
							it.random()
						}
						.joinToString("")
				}
			etCaptcha.error = null
			etCaptcha.setText(null)
		}

	companion object {

		@JvmStatic
		fun submitSearch(fragment: LoginContentPublicSearchTicketFragment) =
			fragment.run {
				val mandatoryMessage = getString(R.string.mandatory)
				// An empty ticket gives the mandatory error. Fewer than 22 characters, for example
				// 21, sets a field error and also shows a dialog.
				val isTicketNumberValid = if (TextUtils.isEmpty(binding.etTicket.text)) {
					binding.etTicket.error = mandatoryMessage
					false
				}
				else {
					// Ticket numbers have at least 22 characters
					if (binding.etTicket.text.length >= 22) {
						true
					}
					else {
						binding.etTicket.error = getString(R.string.ticket_number_invalid)
						showErrorWithRetry(
							R.drawable.img_action_failed,
							getString(R.string.ticket_number_invalid),
							getString(R.string.ticket_number_invalid_desc),
							null,
							NoOpCallback,
						)
						false
					}
				}
				// isValid becomes true only when the captcha matches and the ticket check passed.
				// The captcha is checked even after a bad ticket, so both errors appear together.
				var isValid = false
				binding.ilCaptcha.error = null
				if (TextUtils.isEmpty(binding.etCaptcha.text)) {
					binding.ilCaptcha.error = mandatoryMessage
				}
				else {
					// The comparison is case-sensitive because ignoreCase is false, so "aB3xY9"
					// typed as "ab3xy9" fails.
					if (binding.tvCaptcha.text.toString().equals(binding.etCaptcha.text.toString(), false)) {
						if (isTicketNumberValid) {
							isValid = true
						}
					}
					else {
						binding.ilCaptcha.error = getString(R.string.captcha_not_matched)
					}
				}
				if (isValid) {
					if (ConnectivityUtils.isConnected(context)) {
						// The captcha is renewed before searching, so any resubmit needs a fresh
						// answer.
						generateCaptcha()
						viewModel.daoResult.observe(this) { handleSearchState(it) }
						val ticketNumber = binding.etTicket.text.toString()
						viewModel.executeUseCase { viewModel.searchTicket(ticketNumber) }
					}
					else {
						// When offline, the search is skipped and the no-internet screen is shown
						// with ResetSearchFormAction.
						showNoInternet(ResetSearchFormAction(this))
					}
				}
			}
	}
}
