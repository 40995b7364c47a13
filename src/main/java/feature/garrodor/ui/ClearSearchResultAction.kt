/*
 * A callback that, when invoked, calls LoginContentPublicSearchTicketFragment.submitSearch for the
 * held fragment; SearchStateHandler uses it as the retry on the no-connection screen.
 */
package feature.garrodor.ui

import com.valdevel.telnevia.ui.publicAccess.LoginContentPublicSearchTicketFragment

internal class ClearSearchResultAction(private val fragment: LoginContentPublicSearchTicketFragment) : (() -> Unit) {
    override fun invoke(): Unit {
        LoginContentPublicSearchTicketFragment.submitSearch(fragment)
    }
}
