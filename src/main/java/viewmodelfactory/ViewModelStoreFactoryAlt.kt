/*
 * Works the same as ViewModelStoreFactory: the e_2 owner must also be a ViewModelStoreOwner, or
 * the cast fails.
 */
package viewmodelfactory

import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel2.a_2
import q1.e_2

class ViewModelStoreFactoryAlt(
    private val storeOwner: e_2,
) : () -> a_2 {

    override fun invoke(): a_2 {
        return a_2(
            (storeOwner as ViewModelStoreOwner).viewModelStore,
            storeOwner
        )
    }
}
