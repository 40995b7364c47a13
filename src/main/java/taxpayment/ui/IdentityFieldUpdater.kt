/*
 * Fills etSolmeDorSelfNopd with the identitasObjekPajak of the tax object held in ref and clears
 * any error shown on that field. The write is deferred by posting to the field itself, so it runs
 * later on that view's UI thread.
 */
package taxpayment.ui

import android.text.TextUtils
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentFragment
import kotlin.jvm.internal.Ref

// Kind 0 checks the identity and posts a kind 1 updater that fills the field.
class IdentityFieldUpdater(val kind: Int, val fragment: TaxPaymentFragment, val ref: Ref.ObjectRef<TaxObjectDomainDao?>) : Runnable {

	override fun run() {
		if (kind != 0) {
			fragment.binding.etSolmeDorSelfNopd.error = null
			fragment.binding.etSolmeDorSelfNopd.setText(ref.element!!.identitasObjekPajak)
			return
		}
		try {
			// An empty identity posts nothing. A null element throws inside the try and is only
			// printed.
			if (!TextUtils.isEmpty(ref.element!!.identitasObjekPajak)) {
				fragment.binding.etSolmeDorSelfNopd.post(IdentityFieldUpdater(1, fragment, ref))
			}
		} catch (it: Exception) {
			it.printStackTrace()
		}
	}
}
