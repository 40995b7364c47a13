/*
 * A no-argument callback that makes the create-request fragment load its attachment again.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class ReloadDradaNexAction(private val fragment: CreateMyRequestFragment) :
    (() -> Unit) {
    override fun invoke() {
        fragment.loadAttachment()
    }
}
