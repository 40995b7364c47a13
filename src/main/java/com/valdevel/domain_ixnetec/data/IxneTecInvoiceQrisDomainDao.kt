/*
 * Has the same fields as BankRiaukepriInvoiceQrisDomainDao: qrData, paid, status, merchant, nmid,
 * acqName and expiry.
 */
package com.valdevel.domain_ixnetec.data

import androidx.annotation.Keep

@Keep
data class IxneTecInvoiceQrisDomainDao(
    var qrData: String? = null,
    var paid: Boolean = false,
    var statusTagihan: String? = null,
    var merchantName: String? = null,
    var nmid: String? = null,
    var acqName: String? = null,
    var expiredDate: String? = null
)
