/*
 * Builds an a_2 from the given owner's ViewModelStore each time it is invoked.
 */
package viewmodelfactory

import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel2.a_2

class ViewModelDefaultFactory(
    private val storeOwner: ViewModelStoreOwner,
) : () -> a_2 {

    override fun invoke(): a_2 {
        return a_2(
            storeOwner.viewModelStore
        )
    }
}
