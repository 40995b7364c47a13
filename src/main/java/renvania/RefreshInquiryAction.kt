/*
 * Retry action that rebuilds the fragment's autocomplete; it is handed to the no-internet prompt
 * when tax objects fail to load.
 */
package renvania

import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaFragment

class RefreshInquiryAction(
    private val fragment: RenvaNiaFragment,
) : kotlin.Function0<kotlin.Unit> {

    override fun invoke() {
        fragment.initAutoComplete()
    }
}
