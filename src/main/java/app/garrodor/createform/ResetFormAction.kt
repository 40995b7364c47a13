/*
 * A no-argument callback that closes the create-request fragment through its own exit routine.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class ResetFormAction(private val fragment: CreateMyRequestFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.exitFragment()
    }
}
