/*
 * Holds the fields of an inquiry as mutable properties, with amounts kept as BigDecimal. The
 * counters angsuranKe and pembayaranKe default to 0, and every other field defaults to null.
 */
package com.valdevel.data_tax_quatatec.data

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class InquiryDao(
    var nomorTagihan: String? = null,

    var denda: BigDecimal? = null,

    var totalTagihan: BigDecimal? = null,

    var angsuranKe: Int = 0,

    var pembayaranKe: Int = 0,

    var tanggalJatuhTempo: String? = null,

    var totalServiceCharge: BigDecimal? = null,

    var totalTagihanNetto: BigDecimal? = null,

    var detail: InquiryTaxObjectDao? = null,

    var clientCode: String? = null
)
