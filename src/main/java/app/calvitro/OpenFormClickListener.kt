/*
 * A click handler that opens a fixed web form address through an ACTION_VIEW intent, started from
 * the fragment.
 */
package app.calvitro

import android.content.Intent
import android.net.Uri
import android.view.View

import com.valdevel.core.ValdevelApp
import com.valdevel.feature_utils.ui.localGovt.SelectMainCalviTroFragment

class OpenFormClickListener(view: View, private val fragment: SelectMainCalviTroFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // The intent below is started whether or not the view has a context.
        if (view.context != null) {
            androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view)
        }
        // This action string is the value of Intent.ACTION_VIEW.
        val intent = Intent("android.intent.action.VIEW")
        intent.setData(Uri.parse("https://forms.example/local-gov-request"))
        fragment.startActivity(intent)
    }
}
