/*
 * Has the same fields as JenisKeputusanDao and is Serializable. No serialVersionUID is declared,
 * so adding a field changes the computed one.
 */
package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class JenisKeputusanDomainDao(
    var kabupatenKotaId: Int = 0,
    var kodeJenisKeputusan: String? = null,
    var namaJenisKeputusan: String? = null,
    var jenisPajak: Int = 0,
    var status: Int = 0
) : Serializable
