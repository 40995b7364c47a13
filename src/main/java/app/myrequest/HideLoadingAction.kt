/*
 * When invoked, calls the fragment's fetchTickets with false.
 */
package app.myrequest

import com.valdevel.telnevia.ui.myrequest.MyRequestFragment

class HideLoadingAction constructor(val fragment: MyRequestFragment) : () -> Unit {
    override fun invoke() {
        fragment.fetchTickets(false)
    }
}
