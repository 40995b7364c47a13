/*
 * Creates an a_2 from the owner's viewModelStore on every call, like ViewModelDefaultFactory.
 */
package viewmodelfactory

import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel2.a_2

class ViewModelDefaultFactoryAlt(
    private val storeOwner: ViewModelStoreOwner,
) : () -> a_2 {

    override fun invoke(): a_2 {
        return a_2(
            storeOwner.viewModelStore
        )
    }
}
