/*
 * Handles a click on an admin row: when the view has a context it first calls c_2.j, then it
 * always forwards the bound admin to the adapter's listener as a delete request.
 */
package app.tax.ui

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.PengelolaUserPelaporanSolmeDorDomainDao

class AdminDeleteClickListener(view: View, private val adapter: AdminListAdapter, private val admin: PengelolaUserPelaporanSolmeDorDomainDao) : View.OnClickListener {

    override fun onClick(v: View) {

        if (v.context != null) {

            c_2.j(v, ValdevelApp, v)
        }

        adapter.listener.onDeleteRequested(admin)
    }
}
