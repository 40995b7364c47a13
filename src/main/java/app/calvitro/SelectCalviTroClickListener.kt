/*
 * A click handler that makes the fragment fetch the local governments, passing true.
 */
package app.calvitro

import android.view.View

import com.valdevel.core.ValdevelApp
import com.valdevel.feature_utils.ui.localGovt.SelectMainCalviTroFragment

class SelectCalviTroClickListener(view: View, private val fragment: SelectMainCalviTroFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) {
            androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view)
        }
        // This fetch runs whether or not the view has a context.
        fragment.fetchLocalGovs(true)
    }
}
