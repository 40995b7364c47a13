/*
 * A no-argument callback that deletes the item at a fixed position, captured when the callback is
 * created.
 */
package app.garrodor.createform

import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class PositionClickAction(private val fragment: CreateMyRequestFragment, private val position: Int) :
    (() -> Unit) {
    override fun invoke() {
        fragment.onDelete(position)
    }
}
