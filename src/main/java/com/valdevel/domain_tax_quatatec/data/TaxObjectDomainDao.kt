package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One tax object (PBB by NOP, non-PBB by NOPD). kabupatenKotaId -1 marks the "add other" row.
 */
@Keep
data class TaxObjectDomainDao(
    var id: Int = 0,
    var kabupatenKotaId: Int = 0,
    var identitasObjekPajak: String? = null,
    var namaObjekPajak: String? = null,
    var nomorIdentitasWp: String? = null,
    var kodeJenisPajak: String? = null,
    var alamatObjekPajak: String? = null,
    var verificationStatus: Int = 0,
    var note: String? = null,
    var tarifPajak: Double = 0.0,
    var statusObjekPajak: Int = 0,
    var tahunPajak: Int = 0,
    var tagihanPbb: List<InquiryDomainDao>? = null
) : Serializable
