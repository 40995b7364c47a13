/*
 * Holds one QR invoice's data in mutable fields, each defaulted to null, or false for paid, so an
 * empty instance can be built and filled later.
 */
package com.valdevel.domain_bankbali.data

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class BankBaliInvoiceQrisDomainDao(
    var qrData: String? = null,
    var paid: Boolean = false,
    var statusTagihan: String? = null,
    var merchantName: String? = null,
    var nmid: String? = null,
    var printedBy: String? = null,
    var expiredDate: String? = null
)
