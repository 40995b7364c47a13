/*
 * Handles a tap on one draft row: it calls c_2.j when the view has a context, and in every case it
 * then passes the bound draft to the adapter's listener.
 */
package app.adapter

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_common.data.DraftDomainDao

class DraftClickListener(view: View, val adapter: DraftAdapter, val draft: DraftDomainDao): View.OnClickListener {
    override fun onClick(v: View) {
        if (v.context != null) {
            c_2.j(v, ValdevelApp.Companion, v)
        }
        adapter.listener.onDraftClick(draft)
    }
    
}
