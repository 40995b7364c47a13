/*
 * A callback bound to one index that passes that index to the fragment's onUploadRequested each
 * time it is invoked.
 */
package app.pbb.service

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

internal class SelectItemAction(private val fragment: PbbServiceFragment, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        fragment.onUploadRequested(index)
    }
}
