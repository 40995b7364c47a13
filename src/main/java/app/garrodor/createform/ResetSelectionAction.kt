/*
 * A no-argument callback that reloads the create-request fragment's categories from the start
 * again.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class ResetSelectionAction(private val fragment: CreateMyRequestFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.loadCategory()
    }
}
