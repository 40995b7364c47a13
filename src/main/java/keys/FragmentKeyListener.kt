/*
 * Sends the Enter key on the catalogue's search box straight to the fragment's applySearch.
 */
package keys

import android.view.KeyEvent
import android.view.View
import com.valdevel.telnevia.ui.create.services.CreateRequestServicesFragment

/**
 * Key listener of the service catalogue's search box: Enter applies the search at once. [id] tells apart the
 * places that build it (the catalogue passes 1).
 */
class FragmentKeyListener(private val fragment: CreateRequestServicesFragment, private val id: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is handled, so one Enter press searches once; true consumes it, while
        // other keys return false and typing goes on normally.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.applySearch()
            return true
        }
        return false
    }
}
