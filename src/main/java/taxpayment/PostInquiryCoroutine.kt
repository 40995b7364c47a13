/*
 * A suspending function object. invoke first awaits validateDomain on the view model's
 * taxObjectRepository. It passes the object number, period year and payment code as text, together
 * with the month and status codes. It ignores that result and then calls postInquiry with the held
 * inquiry.
 */
package taxpayment

import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel

/**
 * After a successful search: records the visited service (page, area name, area id, title) in the
 * favourites, as the report screen does, then publishes the inquiry whatever that record gives.
 */
class PostInquiryCoroutine(
    private val model: TaxPaymentViewModel,
    private val inquiry: InquiryDomainDao
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.taxObjectRepository.validateDomain(
            "" + model.objectNumber, "" + model.periodYear, model.monthCode, "" + model.paymentCode, model.statusCode
        )
        model.postInquiry(inquiry)
    }
}
