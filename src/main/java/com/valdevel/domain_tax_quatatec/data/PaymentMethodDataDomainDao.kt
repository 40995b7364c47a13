package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep

/** What the bill sheet hands to the payment-method screen (stored as JSON under PAYMENT_METHOD_DATA). */
@Keep
data class PaymentMethodDataDomainDao(
    var inquiryDomainDao: InquiryDomainDao? = null,
    var inquiryDomainDaos: ArrayList<InquiryDomainDao> = ArrayList(),
    var qrisCode: String? = null,
    var qrisUri: String? = null,
    var paymentCode: String? = null,
    var paymentMethod: Int = -1
)
