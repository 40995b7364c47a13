/*
 * Hides the map's progress bar when run, but only while the fragment still has a view, so a late
 * run never touches the binding.
 */
package taxmap

import android.view.View
import com.valdevel.feature_tax_object.ui.TaxMapFragment

/**
 * Posted one second after a page of the tax map finished loading: the page is shown, so the progress bar goes.
 */
class LoadTimeoutTask(private val fragment: TaxMapFragment, private val url: String?) : Runnable {
    override fun run() {
        if (fragment.view != null) {
            fragment.binding.progressBar.visibility = View.GONE
        }
    }
}
