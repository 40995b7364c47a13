/*
 * A no-argument callback that submits the create-request fragment's form through its submit
 * method.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class ResolveLocationAction(private val fragment: CreateMyRequestFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.submit()
    }
}
