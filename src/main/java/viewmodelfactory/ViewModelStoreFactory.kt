/*
 * Passes the owner's ViewModelStore and the owner itself to a_2. An owner that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package viewmodelfactory

import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel2.a_2
import q1.e_2

class ViewModelStoreFactory(
    private val storeOwner: e_2,
) : () -> a_2 {

    override fun invoke(): a_2 {
        return a_2(
            (storeOwner as ViewModelStoreOwner).viewModelStore,
            storeOwner
        )
    }
}
