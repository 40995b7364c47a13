/*
 * Retry action that resubmits the fragment's search; it is handed to the no-internet prompt when
 * inquiries fail to load.
 */
package renvania

import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaFragment

class RetryInquiryAction(
    private val fragment: RenvaNiaFragment
) : kotlin.Function0<kotlin.Unit> {

    override fun invoke() {
        fragment.submitSearch()
    }
}
