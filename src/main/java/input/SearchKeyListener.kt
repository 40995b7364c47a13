/*
 * Key listener for the main-area search field that runs the view model's filter when Enter is
 * pressed.
 */
package input

import android.view.KeyEvent
import android.view.View
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_utils.ui.localGovt.SelectMainCalviTroFragment

/**
 * Enter in the main-area search field filters at once instead of after the typing delay, and
 * hides the keyboard.
 */
class SearchKeyListener(private val fragment: SelectMainCalviTroFragment, private val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down event acts, so one press filters once; returning true consumes Enter,
        // while other keys return false and are handled as usual.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.viewModel.filterDomains(fragment.binding.searchEditText.text.toString())
            ValdevelApp.hideKeyboard(v)
            return true
        }
        return false
    }
}
