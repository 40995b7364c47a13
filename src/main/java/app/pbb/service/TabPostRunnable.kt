/*
 * Sets a minimum height of 1100 pixels on the fragment's bindingHolder view once its adapter has
 * at least two items. The change is deferred through the view's post queue, and any exception is
 * printed.
 */
package app.pbb.service

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class TabPostRunnable(val fragment: PbbServiceFragment) : Runnable {
    override fun run() {
        try {
            if (fragment.binding.bindingHolder.adapter == null ||
                fragment.binding.bindingHolder.adapter!!.count <= 1
            )
                return
            fragment.binding.bindingHolder.post(Runnable {
                val viewPagerHeight: Int = 1100
                fragment.binding.bindingHolder.setMinimumHeight(viewPagerHeight)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
