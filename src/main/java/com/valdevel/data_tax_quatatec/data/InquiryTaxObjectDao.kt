package com.valdevel.data_tax_quatatec.data

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * The tax object part of an inquiry answer: nop (PBB, or BPHTB with nomorBphtb), else nopd/npwpd
 * (regional tax); the object, business and taxpayer addresses.
 */
@Keep
data class InquiryTaxObjectDao(
    var nop: String? = null,
    var nomorBphtb: String? = null,
    var nopd: String? = null,
    var npwpd: String? = null,
    var namaWp: String? = null,
    var namaUsaha: String? = null,
    var namaPajak: String? = null,
    var kodePajak: String? = null,
    var genBillNumber: String? = null,
    var periode: Int = 0,
    var tahunPajak: Int = 0,
    var luasTanah: BigDecimal? = null,
    var luasBangunan: BigDecimal? = null,
    var alamatOp: String? = null,
    var kelurahanOp: String? = null,
    var kecamatanOp: String? = null,
    var kabupatenKotaOp: String? = null,
    var propinsiOp: String? = null,
    var alamatUsaha: String? = null,
    var kelurahanUsaha: String? = null,
    var kecamatanUsaha: String? = null,
    var kabupatenKotaUsaha: String? = null,
    var propinsiUsaha: String? = null,
    var alamatWp: String? = null,
    var kelurahanWp: String? = null,
    var kecamatanWp: String? = null,
    var kabupatenKotaWp: String? = null
)
