package app.viewmodel2

import androidx.lifecycle.h0_2
import state.StateOwner

/**
 * Pairs the owner that view models are pulled from with an optional state owner.
 */
class ViewModelHolder(

    /** Scope to pull the view models from */
    val owner: h0_2,
    /** Optional state owner, null unless given */
    val stateOwner: StateOwner? = null

) {
    companion object
}
