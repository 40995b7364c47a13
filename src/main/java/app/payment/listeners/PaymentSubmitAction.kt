/*
 * A zero-argument callback that calls loadCalviTro on the payment fragment when invoked.
 */
package app.payment.listeners

import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment

class PaymentSubmitAction(
    private val fragment: BasePaymentFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.loadCalviTro()
    }
}
