/*
 * Has the same fields as InvoiceQrisDomainDao, except acqName takes the place of printedBy; paid
 * defaults to false.
 */
package com.valdevel.domain_bankriaukepri.data

import androidx.annotation.Keep

@Keep
data class BankRiaukepriInvoiceQrisDomainDao(
    var qrData: String? = null,
    var paid: Boolean = false,
    var statusTagihan: String? = null,
    var merchantName: String? = null,
    var nmid: String? = null,
    var acqName: String? = null,
    var expiredDate: String? = null
)
