/*
 * A no-argument callback that reloads the queue schedule on the create-request fragment.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class ReloadDataAction(private val fragment: CreateMyRequestFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.loadQueueSchedule()
    }
}
