/*
 * A no-argument callback that navigates up from the create-request fragment in its navigation
 * stack.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class RequestLocationAction(private val fragment: CreateMyRequestFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.navigateUp()
    }
}
