/*
 * A no-argument callback that runs the create-request fragment's form-ready step again.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class RefreshFormAction(private val fragment: CreateMyRequestFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.onFormReady()
    }
}
