/*
 * A callback that calls LoginContentPublicSearchTicketFragment.submitSearch for the held fragment
 * each time it is invoked.
 */
package feature.garrodor.ui

import com.valdevel.telnevia.ui.publicAccess.LoginContentPublicSearchTicketFragment

internal class ResetSearchFormAction(private val fragment: LoginContentPublicSearchTicketFragment) : (() -> Unit) {
    override fun invoke(): Unit {
        LoginContentPublicSearchTicketFragment.submitSearch(fragment)
    }
}
