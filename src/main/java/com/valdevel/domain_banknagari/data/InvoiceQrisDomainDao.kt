/*
 * Holds the qrData payload of an invoice with its paid flag, status text, merchant fields and
 * expiry string; paid defaults to false.
 */
package com.valdevel.domain_banknagari.data

import androidx.annotation.Keep

@Keep
data class InvoiceQrisDomainDao(
    var qrData: String? = null,
    var paid: Boolean = false,
    var statusTagihan: String? = null,
    var merchantName: String? = null,
    var nmid: String? = null,
    var printedBy: String? = null,
    var expiredDate: String? = null
)
