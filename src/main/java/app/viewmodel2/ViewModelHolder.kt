package app.viewmodel2

import androidx.lifecycle.ViewModelStoreOwner
import state.StateOwner

/**
 * Pairs the owner that view models are pulled from with an optional state owner.
 */
class ViewModelHolder(

    /** Scope to pull the view models from */
    val owner: ViewModelStoreOwner,
    /** Optional state owner, null unless given */
    val stateOwner: StateOwner? = null

) {
    companion object
}
