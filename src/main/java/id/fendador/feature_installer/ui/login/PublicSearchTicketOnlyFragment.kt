/*
 * Shows the inherited public ticket-search screen without its header, generating a captcha on
 * first start and setting the check-your-ticket-status toolbar title on every start.
 */
package id.fendador.feature_installer.ui.login

import android.view.View
import com.valdevel.telnevia.ui.publicAccess.LoginContentPublicSearchTicketFragment
import installer.FeatureStrings

open class PublicSearchTicketOnlyFragment : LoginContentPublicSearchTicketFragment() {

    override fun onFirstStart() {
        generateCaptcha()
        binding.headerLayout.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()

        showToolbar(getString(FeatureStrings.check_your_ticket_status))
        initialized = true
    }
}
