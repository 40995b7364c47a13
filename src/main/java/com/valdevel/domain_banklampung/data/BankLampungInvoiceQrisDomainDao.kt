/*
 * Same shape as the Bank Bali invoice holder, but the merchant name, merchant ID and expiry fields
 * have snake_case names; data-class equality and copy cover all seven properties.
 */
package com.valdevel.domain_banklampung.data

import androidx.annotation.Keep

@Keep
data class BankLampungInvoiceQrisDomainDao(
    var qrData: String? = null,
    var paid: Boolean = false,
    var statusTagihan: String? = null,
    var business_name: String? = null,
    var national_merchant_id: String? = null,
    var printedBy: String? = null,
    var expired_date_time: String? = null
)
