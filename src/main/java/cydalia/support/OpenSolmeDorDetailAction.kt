/*
 * Opens the detail screen for the fragment's currently selected tax object. It does nothing when
 * no object is selected or when its identitasObjekPajak is null or empty.
 */
package cydalia.support

import android.text.TextUtils
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorFragment
import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaFragment

class OpenSolmeDorDetailAction(private val fragment: CydaLiaFragment): () -> Unit {
    override fun invoke() {
        val taxObject = fragment.selectedTaxObject
        if (taxObject != null && !TextUtils.isEmpty(taxObject.identitasObjekPajak)) {
            SolmeDorFragment.navigateToDetail(fragment, taxObject.identitasObjekPajak, taxObject)
        }
    }
}
