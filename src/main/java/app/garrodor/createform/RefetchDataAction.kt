/*
 * A no-argument callback that makes the create-request fragment reload its queue schedule.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class RefetchDataAction(private val fragment: CreateMyRequestFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.loadQueueSchedule()
    }
}
