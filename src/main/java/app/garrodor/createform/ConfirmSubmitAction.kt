/*
 * A no-argument callback that either leaves the create-request fragment or loads its attachment,
 * depending on a shared flag.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment
import kotlin.jvm.internal.Ref

class ConfirmSubmitAction(private val flag: Ref.BooleanRef, private val fragment: CreateMyRequestFragment) :
    (() -> Unit) {
    override fun invoke() {
        // The flag is read when the callback runs, so writes made after construction still count.
        if (flag.element) {
            fragment.exitFragment()
        } else {
            fragment.loadAttachment()
        }
    }
}
